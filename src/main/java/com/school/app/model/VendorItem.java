/*
 * Holds one order line's texts, quantity, price and flags, set through setters. Only the item
 * name, quantity, price and size can be read back.
 */
package com.school.app.model;

/**
 * One ordered item line of a school store order.
 */
public class VendorItem {

    private String itemName, colour, size, itemCategoryName, imagePath, itemDescription;
    /**
     * genderSpecific is kept as an int here, while SchoolStoreItemsModelClass keeps
     * IsGenderSpecific as a boolean.
     */
    private int saleQuantity, genderSpecific;
    private double salePrice;
    private boolean language;

    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    /**
     * Colour, category name, image path, description, the gender flag and the language flag are
     * stored, but this class has no getter for them.
     */
    public void setColour(String colour) { this.colour = colour; }
    public int getSaleQuantity() { return saleQuantity; }
    public void setSaleQuantity(int saleQuantity) { this.saleQuantity = saleQuantity; }
    public void setGenderSpecific(int genderSpecific) { this.genderSpecific = genderSpecific; }
    public double getSalePrice() { return salePrice; }
    public void setSalePrice(double salePrice) { this.salePrice = salePrice; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public void setItemCategoryName(String itemCategoryName) { this.itemCategoryName = itemCategoryName; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public void setItemDescription(String itemDescription) { this.itemDescription = itemDescription; }
    public void setLanguage(boolean language) { this.language = language; }
}
