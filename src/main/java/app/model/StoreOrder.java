/*
 * Holds one store order as Gson reads it. The getters only expose the values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One school store order of the student (payment status 1 once paid).
 */
public class StoreOrder {

    @SerializedName("MCBTransactionID")
    private String transactionId;
    @SerializedName("SchoolStoreSaleID")
    private int schoolStoreSaleId;
    @SerializedName("Date")
    private String date;
    /**
     * The total is a double as sent, so any amount shown needs its own formatting.
     */
    @SerializedName("TotalSaleAmount")
    private double totalSaleAmount;
    @SerializedName("PaymentStatus")
    private int paymentStatus;
    /**
     * A missing IsKit key reads as false, so such an order is taken as not a kit.
     */
    @SerializedName("IsKit")
    private boolean isKit;

    public String getTransactionId() { return transactionId; }
    public int getSchoolStoreSaleId() { return schoolStoreSaleId; }
    public String getDate() { return date; }
    public double getTotalSaleAmount() { return totalSaleAmount; }
    public int getPaymentStatus() { return paymentStatus; }
    public boolean isKit() { return isKit; }
}
