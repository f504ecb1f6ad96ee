/*
 * Ties one kit language type to its subject choices and to the spinner that holds the pick, all
 * set up through setters.
 */
package app.models;

import android.widget.Spinner;

import java.util.ArrayList;

/**
 * One language type of a kit (getCategoryId is its id) with its subjects and the spinner that
 * holds the chosen one.
 */
public class KitCategorySelection {

    private int languageTypeId;
    private String languageTypeName;
    /**
     * Starts as an empty list. setSubjects replaces the list itself rather than copying it, so
     * later changes to the passed list show here.
     */
    private ArrayList<KitSizeOption> subjects = new ArrayList<>();
    private Spinner spinner;

    public int getCategoryId() {
        return languageTypeId;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }

    public void setLanguageTypeName(String languageTypeName) {
        this.languageTypeName = languageTypeName;
    }

    public void setSubjects(ArrayList<KitSizeOption> subjects) {
        this.subjects = subjects;
    }

    /**
     * Returns the Spinner given to setSpinner, or null before one is set.
     */
    public Spinner getSizeSpinner() {
        return spinner;
    }

    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }
}
