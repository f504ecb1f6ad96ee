/*
 * Holds a category's name and its item lines for showing an order. getItems returns the live list,
 * so items added to it belong to the category.
 */
package com.school.app.model;

import java.util.ArrayList;

/**
 * A store category within a vendor's part of an order, with its ordered items.
 */
public class ItemCategory {

    private int categoryId;
    private String categoryName;
    /**
     * Starts as an empty list, so getItems is non-null until setItems replaces the list.
     */
    private ArrayList<VendorItem> items = new ArrayList<>();

    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public String getCategoryName() { return categoryName; }
    public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
    public ArrayList<VendorItem> getItems() { return items; }
    public void setItems(ArrayList<VendorItem> items) { this.items = items; }
}
