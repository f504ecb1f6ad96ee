/*
 * Pairs one editable column's metadata with the widget the edit screen built for it, so each
 * widget can later be read back against its table and column. Each widget field stays null until
 * the screen sets it, and nothing here says which of the four kinds a given data type uses.
 */
package app.model;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * One editable profile column from Get_StudentEditSettings (table, column, type, current value,
 * label and entry group: Student, Father or Mother), and the input the edit screen built for it.
 */
public class EditSettingEntry {

    /**
     * All metadata is text, the maximum length included. characterMaximumLength and entryGroupType
     * can be set but have no getter, so this class never hands them back.
     */
    private String actualData, columnName, dataType, characterMaximumLength, tableName, displayText, entryGroupType;
    /**
     * Widget references are stored exactly as given. Getters return null for any kind of widget
     * that was never set.
     */
    private EditText editText;
    private Spinner spinner;
    private RadioGroup radioGroup;
    private ImageView imageView;

    public String getActualData() {
        return actualData;
    }

    /**
     * Only stores the text. It does not push the value into the widget, and edits in the widget do
     * not flow back into this field.
     */
    public void setActualData(String actualData) {
        this.actualData = actualData;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setCharacterMaximumLength(String characterMaximumLength) {
        this.characterMaximumLength = characterMaximumLength;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** The column's label (ColumnDisplayText). */
    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * A second setter for the same displayText field, so whichever of setDisplayText and
     * setColumnDisplayText runs last wins.
     */
    public void setColumnDisplayText(String columnDisplayText) {
        this.displayText = columnDisplayText;
    }

    public void setEntryGroupType(String entryGroupType) {
        this.entryGroupType = entryGroupType;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    public RadioGroup getRadioGroup() {
        return radioGroup;
    }

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
