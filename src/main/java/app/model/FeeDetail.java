/*
 * Carries one installment row of a fee type as Gson reads it from the installment-wise fee reply.
 * The class only exposes the values and computes nothing.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One installment of one fee type in the fee details (FeeDetails_InstallmentWise_App).
 */
public class FeeDetail {
    @SerializedName("InstallmentName")
    private String installmentName;
    @SerializedName("FeeType")
    private String feeType;
    @SerializedName("Amount")
    private double amount;
    @SerializedName("PaidAmount")
    private double paidAmount;
    /**
     * Balance is taken as sent, not worked out as amount minus paid amount, so the three values
     * agree only as far as the service makes them agree.
     */
    @SerializedName("Balance")
    private double balance;

    public String getInstallmentName() {
        return installmentName;
    }

    public String getFeeType() {
        return feeType;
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
