/*
 * Groups the store items of one sub-category. The item list starts empty, so getItems returns null
 * only if setItems was given null.
 */
package app.model;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import java.util.ArrayList;

/**
 * A school store sub-category and its items (getCategory is its id).
 */
public class CategoryItem {

    private int id;
    private String name;
    private ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<>();

    /**
     * Returns the id stored by setId; there is no getId.
     */
    public int getCategory() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<SchoolStoreItemsModelClass> getItems() {
        return items;
    }

    /**
     * Replaces the list reference itself rather than copying into the existing list.
     */
    public void setItems(ArrayList<SchoolStoreItemsModelClass> items) {
        this.items = items;
    }
}
