/*
 * Pairs an option text with a picked flag that can change, for the options dialog.
 */
package app.models;

/** One option of a dynamic form column in the options dialog, and whether it is picked. */
public class FormOption {

    /**
     * The text is fixed at construction; only the picked flag changes, through setSelected.
     */
    private final String text;
    private boolean selected;

    public FormOption(String text, boolean selected) {
        this.text = text;
        this.selected = selected;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the text, so a list adapter that shows the object shows its text.
     */
    @Override
    public String toString() {
        return text;
    }
}
