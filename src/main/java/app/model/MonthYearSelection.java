package app.model;

/**
 * A month of a year, as picked from a month list: its name, its number (1 to 12) and its year.
 */
public class MonthYearSelection {

    private final String monthName;
    private final int monthId, yearId;

    public MonthYearSelection(String monthName, int monthId, int yearId) {
        this.monthName = monthName;
        this.monthId = monthId;
        this.yearId = yearId;
    }

    public String getMonthName() { return monthName; }
    public int getMonthId() { return monthId; }
    public int getYearId() { return yearId; }

    /** The list label, "<month name> <year>". */
    @Override
    public String toString() {
        return monthName + " " + yearId;
    }
}
