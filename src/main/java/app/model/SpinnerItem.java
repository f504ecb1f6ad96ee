/*
 * Immutable spinner choice: all three values are fixed in the constructor, and the spinner shows
 * the text through toString.
 */
package app.model;

/**
 * A spinner choice: the text shown, the value it stands for and an index of its own (which need
 * not be its position in the spinner).
 */
public class SpinnerItem {

    private final int index;
    private final String value;
    private final String text;

    /**
     * For example, new SpinnerItem(3, value, label) can sit first in a list and still report index
     * 3.
     */
    public SpinnerItem(int index, String value, String text) {
        this.index = index;
        this.value = value;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}
