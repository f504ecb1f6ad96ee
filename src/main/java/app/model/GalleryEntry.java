/*
 * Models one gallery event as Gson reads it. A caller passes the id on to fetch the event's photos
 * and uses filePath as its cover.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One gallery event as the service lists it (get_EventsForStudentNew): its cover image is
 * filePath, its photos come by its id (get_EventFilesByID).
 */
public class GalleryEntry {

    /**
     * The event id is kept as text, unlike the int ids of other models, so it is passed on exactly
     * as the service sent it.
     */
    @SerializedName("EventID")
    private String id;
    @SerializedName("EventName")
    private String heading;
    @SerializedName("Description")
    private String description;
    @SerializedName("EventDate")
    private String date;
    @SerializedName("FilePath")
    private String filePath;

    public String getId() { return id; }
    public String getHeading() { return heading; }
    public String getDescription() { return description; }
    public String getDate() { return date; }
    public String getFilePath() { return filePath; }
}
