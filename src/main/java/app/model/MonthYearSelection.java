/*
 * Holds one month of a year, built either by Gson from get_AcademicMonths rows or directly through
 * the constructor.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A month of a year, as picked from a month list (get_AcademicMonths or the calendar's own): its
 * name, its number (1 to 12) and its year.
 */
public class MonthYearSelection {

    @SerializedName("MonthID")
    private int monthId;
    @SerializedName("MonthName")
    private String monthName;
    /**
     * The Year key fills yearId, which holds the year itself, as toString prints it.
     */
    @SerializedName("Year")
    private int yearId;

    /**
     * The arguments come as name, then month number, then year, an order that differs from the
     * fields. Swapping the two ints still compiles but gives the wrong month.
     */
    public MonthYearSelection(String monthName, int monthId, int yearId) {
        this.monthName = monthName;
        this.monthId = monthId;
        this.yearId = yearId;
    }

    public int getMonthId() {
        return monthId;
    }

    public String getMonthName() {
        return monthName;
    }

    public int getYearId() {
        return yearId;
    }

    /** The list label, "<month name> <year>". */
    @Override
    public String toString() {
        return monthName + " " + yearId;
    }
}
