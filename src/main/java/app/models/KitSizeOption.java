/*
 * Holds one subject choice for a kit language, filled through setters; the spinner label comes
 * from toString.
 */
package app.models;

/**
 * A subject offered for one language of a kit (id 0 is the "Select Subject" entry); the spinner
 * shows its name.
 */
public class KitSizeOption {

    private int subjectId;
    private String subjectName;
    private int selected;
    private int languageTypeId;

    /**
     * Returns the subject id. Since 0 marks the Select Subject entry, a caller checking for a real
     * pick tests for a non-zero id.
     */
    public int getId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * The flag is an int stored as given; the class does not limit it to 0 and 1.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }

    @Override
    public String toString() {
        return subjectName;
    }
}
