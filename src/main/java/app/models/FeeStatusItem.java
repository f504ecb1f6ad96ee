/*
 * Holds the status of one online payment attempt as Gson reads it.
 */
package app.models;

import com.google.gson.annotations.SerializedName;

/**
 * The status of one online payment attempt (GetViewTransactionsStatusForPayOnline_App).
 */
public class FeeStatusItem {
    @SerializedName("TransactionDate")
    private String transactionDate;
    @SerializedName("MCBTransactionID")
    private String transactionId;
    @SerializedName("Amount")
    private double amount;
    /**
     * Status is free text from the service. Nothing here maps it to fixed values, so callers
     * compare it as text.
     */
    @SerializedName("Status")
    private String status;

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public double getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
