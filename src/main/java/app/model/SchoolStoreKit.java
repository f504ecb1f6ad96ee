/*
 * Holds one kit of the student's class, with its order and payment state, as Gson reads it. The
 * getters only expose the values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A school store kit of the student's class, with the order placed for it if any (order status 1;
 * payment status 1 once paid).
 */
public class SchoolStoreKit {

    @SerializedName("SchoolStoreItemGroupID")
    private int itemGroupId;
    @SerializedName("SchoolStoreItemGroupName")
    private String itemGroupName;
    /**
     * The JSON key must stay spelled exactly as the service sends it. A different spelling would
     * leave this field at 0.
     */
    @SerializedName("AssignedLeval")
    private int assignedLevel;
    @SerializedName("TotalItems")
    private int totalItems;
    @SerializedName("TotalQuantity")
    private int totalQuantity;
    @SerializedName("KitPrice")
    private double kitPrice;
    /**
     * Order and payment statuses are plain ints. A missing key reads as 0, which nothing here
     * tells apart from a 0 that was sent.
     */
    @SerializedName("OrderStatus")
    private int orderStatus;
    @SerializedName("PaymentStatus")
    private int paymentStatus;
    /**
     * When the reply omits the order fields, the transaction id and date stay null and the sale id
     * stays 0.
     */
    @SerializedName("MCBTransactionID")
    private String transactionId;
    @SerializedName("SchoolStoreSaleID")
    private int schoolStoreSaleId;
    @SerializedName("Date")
    private String date;

    public int getItemGroupId() { return itemGroupId; }
    public String getItemGroupName() { return itemGroupName; }
    public int getAssignedLevel() { return assignedLevel; }
    public int getTotalItems() { return totalItems; }
    public int getTotalQuantity() { return totalQuantity; }
    public double getKitPrice() { return kitPrice; }
    public int getOrderStatus() { return orderStatus; }
    public int getPaymentStatus() { return paymentStatus; }
    public String getTransactionId() { return transactionId; }
    public int getSchoolStoreSaleId() { return schoolStoreSaleId; }
    public String getDate() { return date; }
}
