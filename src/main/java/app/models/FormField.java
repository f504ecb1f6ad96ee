/*
 * Holds one dynamic form column as Gson reads it, plus the input bound to it on the fill screen.
 * The getters tidy the raw text, so callers never get null for the type, the options or the value.
 */
package app.models;

import android.widget.EditText;

import com.google.gson.annotations.SerializedName;

/**
 * One column of a school-defined (dynamic) form: Get_DynamicFormColumnsData lists them to fill,
 * Get_StudentDynamicFormData with the values a parent saved. A column with options is filled by
 * picking them; its value is the picked options' texts joined by commas.
 */
public class FormField {

    @SerializedName("DynamicFormColumnID")
    private int id;
    @SerializedName("ColumnName")
    private String name;
    @SerializedName("ColumnType")
    private String type;
    @SerializedName("Options")
    private String options;
    @SerializedName("ColumnValue")
    private String value;
    /** The field's input on the fill screen. */
    private transient EditText editText;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A null type becomes empty text, so comparing getType() with a type name does not fail on
     * null.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    /** The option texts, or an empty array for a free-text column. */
    public String[] getOptions() {
        // Splits on commas and the spaces around them, so "Red , Blue,Green" gives Red, Blue and
        // Green. Spaces before the first option or after the last are kept.
        return options == null || options.trim().isEmpty() ? new String[0] : options.split("\\s*,\\s*");
    }

    public String getValue() {
        // Both null and the text null in any case read as empty, so a saved value of NULL shows as
        // a blank field.
        return value == null || value.equalsIgnoreCase("null") ? "" : value;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The field is transient, so Gson leaves it out of the JSON, and it must be set again after an
     * object is read.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
