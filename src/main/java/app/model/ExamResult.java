/*
 * Describes one objective exam as Gson reads it from the service reply. The exam list shows it
 * through toString.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One objective exam of a month (GetObjectiveExamDetailsByExamType); shown in the exam list.
 */
public class ExamResult {

    @SerializedName("ExaminationID")
    private int examinationId;
    @SerializedName("ExamName")
    private String examName;
    @SerializedName("ExamDate")
    private String examDate;

    public int getExaminationId() {
        return examinationId;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamDate() {
        return examDate;
    }

    /**
     * Gives two lines, the name and then the date. Concatenation prints a missing name or date as
     * the word null.
     */
    @Override
    public String toString() {
        return examName + "\n" + examDate;
    }
}
