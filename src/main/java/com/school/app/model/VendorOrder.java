/*
 * Groups one vendor's share of a sale: its ids for the sale, the payment, the fee account and the
 * payment mode, the total amount, and the lines grouped by ItemCategory, each of which holds
 * VendorItem entries. Values are only stored and returned; nothing is computed.
 */
package com.school.app.model;

import java.util.ArrayList;

/**
 * The part of a school store sale that one vendor supplies, paid as one fee line.
 */
public class VendorOrder {

    private String vendorName;
    /**
     * vendorId and paymentModeId have setters but no getters here.
     */
    private int vendorId, schoolStoreSaleId, schoolStorePaymentId, feeAccountId, paymentModeId;
    /**
     * Kept as set; it is not summed from the categories' items, so nothing here keeps it equal to
     * their total.
     */
    private double totalSaleAmount;
    /**
     * Starts empty, so getCategories is non-null until setCategories replaces the list; the live
     * list is returned.
     */
    private ArrayList<ItemCategory> categories = new ArrayList<>();

    public String getVendorName() { return vendorName; }
    public void setVendorName(String vendorName) { this.vendorName = vendorName; }
    public void setVendorId(int vendorId) { this.vendorId = vendorId; }
    public int getSchoolStoreSaleId() { return schoolStoreSaleId; }
    public void setSchoolStoreSaleId(int schoolStoreSaleId) { this.schoolStoreSaleId = schoolStoreSaleId; }
    public int getSchoolStorePaymentId() { return schoolStorePaymentId; }
    public void setSchoolStorePaymentId(int schoolStorePaymentId) { this.schoolStorePaymentId = schoolStorePaymentId; }
    public double getTotalSaleAmount() { return totalSaleAmount; }
    public void setTotalSaleAmount(double totalSaleAmount) { this.totalSaleAmount = totalSaleAmount; }
    public int getFeeAccountId() { return feeAccountId; }
    public void setFeeAccountId(int feeAccountId) { this.feeAccountId = feeAccountId; }
    public void setPaymentModeId(int paymentModeId) { this.paymentModeId = paymentModeId; }
    public ArrayList<ItemCategory> getCategories() { return categories; }
    public void setCategories(ArrayList<ItemCategory> categories) { this.categories = categories; }
}
