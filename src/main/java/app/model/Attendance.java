/*
 * Gson-filled monthly counts with no setters. The percentage arrives as text, and nothing here
 * computes it from the two day counts.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The student's attendance summary for one month (GetStudentAttendance), read with Gson.
 */
public class Attendance {

    /**
     * An absent key leaves its count at 0.
     */
    @SerializedName("WorkingDays")
    private int workingDays;
    @SerializedName("PresentDays")
    private int presentDays;
    @SerializedName("Percentage")
    private String percentage;

    public int getWorkingDays() {
        return workingDays;
    }

    public int getPresentDays() {
        return presentDays;
    }

    public String getPercentage() {
        return percentage;
    }
}
