/*
 * Holds one installment row as Gson reads it, nested in a fee type's Installments list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One installment (a term or a month) of a fee type and what is due on it.
 */
public class InstallmentItem {
    @SerializedName("InstallmentName")
    private String name;
    /**
     * An absent Amount reads as 0.0.
     */
    @SerializedName("Amount")
    private double amount;

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }
}
