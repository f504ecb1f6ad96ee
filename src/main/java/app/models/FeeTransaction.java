/*
 * Holds one fee transaction row as Gson reads it.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * A fee payment transaction of the student (GetStudentFeeTransactions_App). The date is
 * "dd MMM yyyy".
 */
public class FeeTransaction {
    /**
     * Kept as text. A caller that needs a date value has to parse it with the pattern given above.
     */
    @SerializedName("TransactionDate")
    private String transactionDate;
    @SerializedName("MCBTransactionID")
    private String transactionId;
    @SerializedName("ReceiptNo")
    private String receiptNo;
    /**
     * A missing amount reads as 0.0.
     */
    @SerializedName("Amount")
    private double amount;

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public double getAmount() {
        return amount;
    }
}
