/*
 * Describes one buyable book category as Gson reads it; its only behaviour is the list label.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

/**
 * A category of books the student can buy this year (Get_BuyBooks), with its item count and amount;
 * the list shows its text.
 */
public class StoreCategory {

    @SerializedName("SchoolStoreCategoryName")
    private String name;
    @SerializedName("TotalItems")
    private int totalItems;
    @SerializedName("TotalAmount")
    private double totalAmount;

    @Override
    public String toString() {
        // The pattern ##.## keeps at most two decimals and drops trailing zeros, so 1250.5 prints
        // as 1250.5 and 1200.0 prints as 1200.
        return name + " - " + totalItems + " items, Rs." + new DecimalFormat("##.##").format(totalAmount);
    }
}
