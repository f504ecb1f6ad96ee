package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A month of the academic year (get_AcademicMonths): its number, name and calendar year.
 */
public class MonthYearSelection {

    @SerializedName("MonthID")
    private int monthId;
    @SerializedName("MonthName")
    private String monthName;
    @SerializedName("Year")
    private int yearId;

    public int getMonthId() {
        return monthId;
    }

    public String getMonthName() {
        return monthName;
    }

    public int getYearId() {
        return yearId;
    }

    @Override
    public String toString() {
        return monthName + " " + yearId;
    }
}
