/*
 * An entry that cannot change after construction: all six strings are final, set once by the
 * constructor, and only getters exist.
 */
package app.model;

/**
 * One dated entry of the school calendar: an event (with its class and attachment) or a day of
 * the lunch menu.
 */
public class CalendarEvent {

    private final String id, heading, description, date, className, filePath;

    /**
     * All six arguments are Strings, so a wrong order, such as date and className swapped,
     * compiles and silently shows the wrong text.
     */
    public CalendarEvent(String id, String heading, String description, String date, String className, String filePath) {
        this.id = id;
        this.heading = heading;
        this.description = description;
        this.date = date;
        this.className = className;
        this.filePath = filePath;
    }

    public String getId() { return id; }
    public String getHeading() { return heading; }
    public String getDescription() { return description; }
    public String getDate() { return date; }
    public String getClassName() { return className; }
    public String getFilePath() { return filePath; }
}
