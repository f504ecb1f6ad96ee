/*
 * Serves two roles. As a spinner choice it is built with the two-argument constructor, so only the
 * id and name are set and the balance, extra and installments keep their defaults. As a dues row
 * it is filled by Gson through the no-argument constructor.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A fee type: on the fee details spinner one of the views (0 details, 1 dues, 2 receipts); in the
 * dues (FeeDetails_MonthWise_App) a fee the student owes, with its balance, a named extra such as
 * a fine, and its installments.
 */
public class FeeType {
    @SerializedName("FeeTypeID")
    private int typeId;
    @SerializedName("FeeType")
    private String name;
    @SerializedName("Balance")
    private double balance;
    @SerializedName("ExtraInfo")
    private String extraInfo;
    @SerializedName("ExtraAmount")
    private double extraAmount;
    /**
     * Starts as an empty list, so a spinner-built instance, or a reply without Installments, gives
     * callers an empty list to loop over instead of null.
     */
    @SerializedName("Installments")
    private List<InstallmentItem> installments = new ArrayList<InstallmentItem>();

    public FeeType() {
    }

    public FeeType(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public double getBalance() {
        return balance;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public double getExtraAmount() {
        return extraAmount;
    }

    /**
     * Returns the field's own list, so a caller that changes it changes this fee type's
     * installments.
     */
    public List<InstallmentItem> getInstallments() {
        return installments;
    }

    /** The spinner shows the name. */
    @Override
    public String toString() {
        return name;
    }
}
