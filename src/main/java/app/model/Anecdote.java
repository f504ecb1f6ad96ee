/*
 * The constructor sets all five texts at once and there are no setters, so a changed anecdote
 * needs a new object.
 */
package app.model;

/**
 * One anecdotal record about the student (Get_StudentAnecdotes).
 */
public class Anecdote {

    private String name;
    private String remarks;
    private String createdBy;
    private String createdOn;
    private String photoPath;

    /**
     * The argument order is name, remarks, createdBy, createdOn, photoPath. All are Strings, so
     * swapped arguments still compile and just show the wrong text.
     */
    public Anecdote(String name, String remarks, String createdBy, String createdOn, String photoPath) {
        this.name = name;
        this.remarks = remarks;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.photoPath = photoPath;
    }

    public String getName() {
        return name;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
