/*
 * Holds one class subject as Gson reads it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One subject of the student's class, a row of Get_ClassSubjects (read by Gson).
 */
public class Subject {

    @SerializedName("SubjectID")
    private int subjectId;

    @SerializedName("SubjectName")
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Returns the same value as getSubjectName, so code written against a getName accessor, as
     * used for topics, works with subjects too.
     */
    public String getName() {
        return subjectName;
    }
}
