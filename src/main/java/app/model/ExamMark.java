/*
 * Holds one subject's mark as Gson reads it from the exam-type marks reply, matching each field to
 * the JSON key named on it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A subject's marks in a month's exams of one type (GetStudentObjectiveExamMarksDetailsByExamType).
 */
public class ExamMark {

    @SerializedName("SubjectName")
    private String subjectName;
    /**
     * A missing Marks key leaves this at 0.0, which nothing here tells apart from a real zero.
     */
    @SerializedName("Marks")
    private double marks;

    public String getSubjectName() {
        return subjectName;
    }

    public double getMarks() {
        return marks;
    }
}
