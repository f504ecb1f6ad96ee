package app.model;

/**
 * One month of the academic year (get_AcademicMonths), offered on the attendance screen.
 */
public class MonthYearSelection {

    private String monthName;
    private int monthId;
    private int yearId;

    public MonthYearSelection(String monthName, int monthId, int yearId) {
        this.monthName = monthName;
        this.monthId = monthId;
        this.yearId = yearId;
    }

    public String getMonthName() {
        return monthName;
    }

    /** The month number, 1 to 12. */
    public int getMonthId() {
        return monthId;
    }

    /** The calendar year of that month. */
    public int getYearId() {
        return yearId;
    }
}
