/*
 * A delivery option with an id, a name and a charge, filled by Gson through the SerializedName
 * keys or by the renamed setters. toString returns only the name, so any adapter that relies on
 * toString shows the name without the charge.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A way a school store order reaches the student (at school, home delivery, ...) and its charge;
 * the spinner shows its name.
 */
public class DeliverySource {

    @SerializedName("DeliverySourceID")
    private int id;
    @SerializedName("DeliverySourceName")
    private String name;
    /**
     * A primitive double, so an absent charge reads 0.0, which looks the same as a free option.
     */
    @SerializedName("DeliveryCharge")
    private double deliveryCharge;

    public int getId() { return id; }
    public void setDeliverySourceId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setDeliverySourceName(String name) { this.name = name; }
    public double getDeliveryCharge() { return deliveryCharge; }
    public void setDeliveryCharge(double deliveryCharge) { this.deliveryCharge = deliveryCharge; }

    @Override
    public String toString() {
        return name;
    }
}
