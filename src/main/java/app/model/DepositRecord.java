/*
 * Gson-filled deposit row, read-only with no setters. amount is a double; every other value, date
 * and receipt number included, is text kept as sent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A deposit into the student's impress account.
 */
public class DepositRecord {
    @SerializedName("Date")
    private String date;
    /**
     * An absent Amount reads 0.0.
     */
    @SerializedName("Amount")
    private double amount;
    @SerializedName("ReceiptNo")
    private String receipt;
    @SerializedName("CategoryName")
    private String categoryName;
    @SerializedName("FeeAccountName")
    private String feeAccountName;

    public String getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }
}
