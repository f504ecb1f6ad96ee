/*
 * Holds one store item's reply fields, the shopper's choice, and the line amounts the rows
 * compute. Several accessor names share one field, so a setter called under one name changes what
 * the other getters return. The adapters fill the reply fields, and the rows then set the chosen
 * quantity, size id and size text and store the line amount and its tax. getSalePrice derives the
 * unit price from those stored values. writeToParcel and the Parcel constructor move every field
 * except the views, including the size options, in one fixed order that both must keep.
 */
package com.dalbenia.diskompally.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.ItemOption;

/**
 * A school store item as the store screens read it (kit and individual item replies), with the
 * shopper's choice (selected, quantity, size) and the amounts the item rows compute. The screens
 * set each field under its reply name and read it under the names below:
 * <ul>
 * <li>getCategory: ItemName; getSubtitle: SchoolStoreItemCategoryName; getTitle: ImagePath;
 * getCode: ItemDescription; isAvailable: IsLanguage; isChecked, isSizeRequired: IsGenderSpecific
 * (the size must be chosen);</li>
 * <li>getWeight, getOriginalPrice: AssignedItemPrice; getRank: AssignedItemQuantity; getLevel: the
 * chosen quantity; getMinQuantity: IsEnableItemSelection (1: the shopper may untick it);
 * getQuantity: IsEnableQtyModification;</li>
 * <li>getColorIndex: TaxType (0 none, 1 in the price, else added); getPrice, getTaxPercentage:
 * TaxValue; getDeliverySourceId: SchoolStoreID; getAssignedLevelId: FeeAccountID;</li>
 * <li>isFeatured: selected; getFlags, getSelectedSizeId, getSchoolStoreItemId: the store item id
 * of the chosen size; getImageUrl: the chosen size;</li>
 * <li>setSalePrice, setTotalAmount: the line amount before added tax (getSaleTotal);
 * setTotalPrice, setDiscountAmount: its tax (getTaxAmount).</li>
 * </ul>
 * The row views are handed to the item by the adapter and are not parcelled.
 */
public class SchoolStoreItemsModelClass implements Parcelable {

    /**
     * These ten ints, followed by level and selectedSizeId, travel in a Parcel as one
     * twelve-element int array whose index order the Parcel constructor mirrors.
     */
    private int isEnableQtyModification, isEnableItemSelection, feeAccountId, schoolStoreId,
            itemDeliverySourceId, isKit, schoolStoreItemGroupId, taxType, assignedItemQuantity, assignedLevel;
    private String imagePath, categoryName, itemName, itemDescription;
    private double taxValue, assignedItemPrice;
    private boolean isGenderSpecific, isLanguage;
    /**
     * Starts empty, not null, because the Parcel constructor appends to it and writeToParcel reads
     * its size. It must stay non-null for writeToParcel to work.
     */
    private ArrayList<ItemOption> itemSizes = new ArrayList<>();

    private boolean selected;
    private int level, selectedSizeId;
    /**
     * Starts non-null, so getImageUrl returns text even before a size is chosen.
     */
    private String selectedSize = "";
    /**
     * The line amount before added tax, and its tax, both as the row stores them. Nothing in this
     * class recomputes them when level or the quantity changes.
     */
    private double saleAmount, taxAmount;

    /**
     * Row views handed over by the adapter for the row currently bound. They are not parcelled, so
     * they are null on a copy made from a Parcel.
     */
    private ImageView imageView, iconView;
    private TextView sellerView, priceView, descriptionView, nameView, stockView, discountView;

    public SchoolStoreItemsModelClass() {
    }

    public void setIsEnableQtyModification(int value) { isEnableQtyModification = value; }
    public int getQuantity() { return isEnableQtyModification; }
    public void setIsEnableItemSelection(int value) { isEnableItemSelection = value; }
    public int getMinQuantity() { return isEnableItemSelection; }
    public void setFeeAccountId(int value) { feeAccountId = value; }
    public int getAssignedLevelId() { return feeAccountId; }
    public void setSchoolStoreId(int value) { schoolStoreId = value; }
    public int getDeliverySourceId() { return schoolStoreId; }
    public void setItemDeliverySourceId(int value) { itemDeliverySourceId = value; }
    public int getItemDeliverySourceId() { return itemDeliverySourceId; }
    public void setIsKit(int value) { isKit = value; }
    public int getIsKit() { return isKit; }
    public void setSchoolStoreItemGroupId(int value) { schoolStoreItemGroupId = value; }
    public int getSchoolStoreItemGroupId() { return schoolStoreItemGroupId; }
    public void setImagePath(String value) { imagePath = value; }
    public String getTitle() { return imagePath; }
    /**
     * One field backs both getPrice and getTaxPercentage, so the two always return the same value.
     */
    public void setTaxValue(double value) { taxValue = value; }
    public double getPrice() { return taxValue; }
    public double getTaxPercentage() { return taxValue; }
    public void setTaxType(int value) { taxType = value; }
    public int getColorIndex() { return taxType; }
    /**
     * Returns 1 only when taxType is 1 (tax included in the price). Type 0 (none) and any other
     * type (added tax) give 0; for example, taxType 2 gives 0.
     */
    public int getTaxIncluded() { return taxType == 1 ? 1 : 0; }
    public void setSchoolStoreItemCategoryName(String value) { categoryName = value; }
    public String getSubtitle() { return categoryName; }
    public void setItemName(String value) { itemName = value; }
    public String getCategory() { return itemName; }
    public void setAssignedItemPrice(double value) { assignedItemPrice = value; }
    public double getWeight() { return assignedItemPrice; }
    public double getOriginalPrice() { return assignedItemPrice; }
    /** No store reply read here carries a price that replaces the assigned one. */
    public double getTaxRate() { return 0; }
    public void setAssignedItemQuantity(int value) { assignedItemQuantity = value; }
    public int getRank() { return assignedItemQuantity; }
    public void setIsGenderSpecific(boolean value) { isGenderSpecific = value; }
    public boolean isChecked() { return isGenderSpecific; }
    public boolean isSizeRequired() { return isGenderSpecific; }
    public void setAssignedLevel(int value) { assignedLevel = value; }
    public int getAssignedLevel() { return assignedLevel; }
    public void setItemDescription(String value) { itemDescription = value; }
    public String getCode() { return itemDescription; }
    public void setIsLanguage(boolean value) { isLanguage = value; }
    public boolean isAvailable() { return isLanguage; }
    public void setItemSizes(ArrayList<ItemOption> value) { itemSizes = value; }
    public ArrayList<ItemOption> getItemSizes() { return itemSizes; }
    /**
     * Returns the same list object as getItemSizes, so a change made through either getter shows
     * in both.
     */
    public ArrayList<ItemOption> getAttachments() { return itemSizes; }

    public void setSelected(boolean value) { selected = value; }
    public boolean isSelected() { return selected; }
    /**
     * setSelected and setFeatured write the same flag, and isSelected and isFeatured both read it.
     */
    public void setFeatured(boolean value) { selected = value; }
    public boolean isFeatured() { return selected; }
    /**
     * A level of 0 or less means no quantity has been chosen, and getSaleQuantity then falls back
     * to assignedItemQuantity. For example, level 0 with 2 assigned gives 2, and level 5 gives 5.
     */
    public void setLevel(int value) { level = value; }
    public int getLevel() { return level; }
    /** The quantity ordered: the chosen one, or the assigned one while none is chosen. */
    public int getSaleQuantity() { return level > 0 ? level : assignedItemQuantity; }
    /**
     * setSelectedItemId, setFlags and setPosition all write selectedSizeId, and getFlags,
     * getSelectedSizeId and getSchoolStoreItemId all read it, so the last call under any name
     * wins.
     */
    public void setSelectedItemId(int value) { selectedSizeId = value; }
    public void setFlags(int value) { selectedSizeId = value; }
    public void setPosition(int value) { selectedSizeId = value; }
    public int getFlags() { return selectedSizeId; }
    public int getSelectedSizeId() { return selectedSizeId; }
    public int getSchoolStoreItemId() { return selectedSizeId; }
    /**
     * All four of these setters overwrite selectedSize, and getImageUrl returns whichever was
     * written last.
     */
    public void setSelectedSize(String value) { selectedSize = value; }
    public void setImageUrl(String value) { selectedSize = value; }
    public void setSize(String value) { selectedSize = value; }
    public void setHeight(String value) { selectedSize = value; }
    public String getImageUrl() { return selectedSize; }

    /**
     * saleAmount is the line total, and getSalePrice divides it by getSaleQuantity. For example,
     * 300 with level 0 and 3 assigned gives a unit price of 100. When both quantities are 0 the
     * unit price is 0 rather than a division by zero.
     */
    public void setSalePrice(double value) { saleAmount = value; }
    public void setTotalAmount(double value) { saleAmount = value; }
    public double getSaleTotal() { return saleAmount; }
    /** The unit price of the line. */
    public double getSalePrice() { return getSaleQuantity() > 0 ? saleAmount / getSaleQuantity() : 0; }
    /**
     * setTotalPrice and setDiscountAmount both store the tax amount of the line, not a price or a
     * discount; getTaxAmount returns it.
     */
    public void setTotalPrice(double value) { taxAmount = value; }
    public void setDiscountAmount(double value) { taxAmount = value; }
    public double getTaxAmount() { return taxAmount; }

    public void setImageView(ImageView view) { imageView = view; }
    public void setIconView(ImageView view) { iconView = view; }
    public ImageView getIconView() { return iconView; }
    public void setSellerView(TextView view) { sellerView = view; }
    public TextView getSellerView() { return sellerView; }
    public void setPriceView(TextView view) { priceView = view; }
    public TextView getPriceView() { return priceView; }
    public void setDescriptionView(TextView view) { descriptionView = view; }
    public TextView getDescriptionView() { return descriptionView; }
    public void setNameView(TextView view) { nameView = view; }
    public TextView getNameView() { return nameView; }
    public void setStockView(TextView view) { stockView = view; }
    public TextView getStockView() { return stockView; }
    public void setDiscountView(TextView view) { discountView = view; }
    public TextView getDiscountView() { return discountView; }

    /**
     * Reads in exactly the order writeToParcel writes: the int array by index, five strings, four
     * doubles, the three-flag boolean array, then a count followed by that many id and size pairs.
     * The views are left null.
     */
    protected SchoolStoreItemsModelClass(Parcel in) {
        // createIntArray returns the array as written, so ints[0] to ints[11] match the array
        // literal in writeToParcel. A new int field needs the same index on both sides.
        int[] ints = in.createIntArray();
        isEnableQtyModification = ints[0];
        isEnableItemSelection = ints[1];
        feeAccountId = ints[2];
        schoolStoreId = ints[3];
        itemDeliverySourceId = ints[4];
        isKit = ints[5];
        schoolStoreItemGroupId = ints[6];
        taxType = ints[7];
        assignedItemQuantity = ints[8];
        assignedLevel = ints[9];
        level = ints[10];
        selectedSizeId = ints[11];
        imagePath = in.readString();
        categoryName = in.readString();
        itemName = in.readString();
        itemDescription = in.readString();
        selectedSize = in.readString();
        taxValue = in.readDouble();
        assignedItemPrice = in.readDouble();
        saleAmount = in.readDouble();
        taxAmount = in.readDouble();
        // The flags come back in the order written: isGenderSpecific, isLanguage, selected.
        boolean[] flags = in.createBooleanArray();
        isGenderSpecific = flags[0];
        isLanguage = flags[1];
        selected = flags[2];
        // For each counted option, an int id and then a string size are read, and a new ItemOption
        // built from them is appended to the initially empty list.
        int sizes = in.readInt();
        for (int i = 0; i < sizes; i++) {
            ItemOption option = new ItemOption();
            option.setItemId(in.readInt());
            option.setSize(in.readString());
            itemSizes.add(option);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The position of each value in this literal fixes its index in the Parcel constructor;
        // level and selectedSizeId sit at indices 10 and 11.
        dest.writeIntArray(new int[] {isEnableQtyModification, isEnableItemSelection, feeAccountId, schoolStoreId,
                itemDeliverySourceId, isKit, schoolStoreItemGroupId, taxType, assignedItemQuantity, assignedLevel,
                level, selectedSizeId});
        dest.writeString(imagePath);
        dest.writeString(categoryName);
        dest.writeString(itemName);
        dest.writeString(itemDescription);
        dest.writeString(selectedSize);
        dest.writeDouble(taxValue);
        dest.writeDouble(assignedItemPrice);
        dest.writeDouble(saleAmount);
        dest.writeDouble(taxAmount);
        dest.writeBooleanArray(new boolean[] {isGenderSpecific, isLanguage, selected});
        // The count goes first so the reader knows how many pairs follow. Only getItemId and
        // getSize of each option are carried.
        dest.writeInt(itemSizes.size());
        for (ItemOption option : itemSizes) {
            dest.writeInt(option.getItemId());
            dest.writeString(option.getSize());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolStoreItemsModelClass> CREATOR = new Creator<SchoolStoreItemsModelClass>() {
        @Override
        public SchoolStoreItemsModelClass createFromParcel(Parcel in) {
            return new SchoolStoreItemsModelClass(in);
        }

        @Override
        public SchoolStoreItemsModelClass[] newArray(int size) {
            return new SchoolStoreItemsModelClass[size];
        }
    };
}
