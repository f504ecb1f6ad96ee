/*
 * Holds one online examination as Gson reads it. The list's label comes from toString, which marks
 * a submitted exam.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One online examination of the student (GET_StudentOnlineExaminations); shown in the exam list.
 */
public class ListEntry {

    @SerializedName("OnlineExaminationID")
    private int onlineExaminationId;
    @SerializedName("ExaminationName")
    private String examinationName;
    @SerializedName("ExamDate")
    private String examDate;
    /** 1 once the student's answers are saved. */
    @SerializedName("IsSubmitted")
    private int isSubmitted;

    public int getOnlineExaminationId() {
        return onlineExaminationId;
    }

    public String getExaminationName() {
        return examinationName;
    }

    public String getExamDate() {
        return examDate;
    }

    /**
     * Any value other than exactly 1, including the 0 a missing key leaves, counts as not
     * submitted.
     */
    public boolean isSubmitted() {
        return isSubmitted == 1;
    }

    @Override
    public String toString() {
        // For example, a name of Unit Test with IsSubmitted 1 gives the name on the first line and
        // the date followed by " - Submitted" on the second. An unsubmitted exam gets no suffix.
        return examinationName + "\n" + examDate + (isSubmitted() ? " - Submitted" : "");
    }
}
