/*
 * Holds one receipt row as Gson reads it, for listing past payments.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One payment the student made, as a receipt (Get_StudentFee_MakePay).
 */
public class FeeReceipt {
    /**
     * The receipt number and date stay as the service's text; nothing here parses or formats them.
     */
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @SerializedName("ReceiptDate")
    private String receiptDate;
    @SerializedName("FeeAccountName")
    private String feeAccountName;
    @SerializedName("Amount")
    private double amount;

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public double getAmount() {
        return amount;
    }
}
