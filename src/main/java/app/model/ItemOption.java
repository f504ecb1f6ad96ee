/*
 * Plain holder filled through its setters rather than by Gson. getItemId, getFlags and getPosition
 * all return the same item id, and getName and toString both give the size.
 */
package app.model;

/**
 * One size of a school store item: the store item id it stands for and its size text. The item
 * keeps the id of the chosen size as its own store item id (getFlags, getPosition) and shows the
 * size text (getName, toString in the size list).
 */
public class ItemOption {

    private int itemId;
    /**
     * Starts empty rather than null, so an option whose size was never set shows a blank label
     * instead of the word null.
     */
    private String size = "";

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return size;
    }

    public int getFlags() {
        return itemId;
    }

    public int getPosition() {
        return itemId;
    }

    @Override
    public String toString() {
        return size;
    }
}
