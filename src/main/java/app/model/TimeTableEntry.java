/*
 * Holds one timetable period, filled through setters and cached in preferences as Gson JSON.
 * Because there are no key annotations, the field names themselves are the saved keys.
 */
package app.model;

/**
 * One period of the weekly timetable (Get_StudentTimeTable), cached in preferences as Gson JSON.
 */
public class TimeTableEntry {

    private String subjectName;
    private String duration;
    /**
     * The day number is text, so grouping by day compares strings such as "1" rather than numbers.
     */
    private String weekDayNo;
    private String facultyName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Renaming any field changes its key in the cached JSON, so entries saved earlier would read
     * back with that field null.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /** "1" Monday to "6" Saturday. */
    public String getWeekDayNo() {
        return weekDayNo;
    }

    public void setWeekDayNo(String weekDayNo) {
        this.weekDayNo = weekDayNo;
    }

    /** The timetable reply names no faculty, so this stays null and the day view shows -NA-. */
    public String getFacultyName() {
        return facultyName;
    }
}
