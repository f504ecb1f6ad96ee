/*
 * Read-only item row filled by Gson through the SerializedName keys. No setter or constructor in
 * this class assigns a value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * An item bought from the student's impress (deposit) account.
 */
public class AccountItem {
    @SerializedName("Date")
    private String date;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("Quantity")
    private int quantity;
    /**
     * A missing key leaves quantity at 0 and amount at 0.0, the defaults of the primitive fields.
     */
    @SerializedName("Amount")
    private double amount;

    public String getDate() {
        return date;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getAmount() {
        return amount;
    }
}
