/*
 * Carries one fee account row as Gson reads it. Each field is filled by the JSON key named on it,
 * and the getters only expose the values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One fee account of the student on the fee screen (GetStudentFeeDetailsForPayOnline_App): what is
 * due in it, what is paid and what is left.
 */
public class FeeItem {
    /**
     * An absent FeeAccountID leaves the id at 0.
     */
    @SerializedName("FeeAccountID")
    private int feeAccountId;
    @SerializedName("FeeAccountName")
    private String feeAccountName;
    @SerializedName("Amount")
    private double amount;
    @SerializedName("PaidAmount")
    private double paidAmount;
    /**
     * Balance is stored as sent rather than derived from amount and paid amount, so nothing here
     * keeps the three in step.
     */
    @SerializedName("Balance")
    private double balance;

    public int getFeeAccountId() {
        return feeAccountId;
    }

    public String getFeeAccountName() {
        return feeAccountName;
    }

    public double getAmount() {
        return amount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getBalance() {
        return balance;
    }
}
