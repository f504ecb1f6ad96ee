/*
 * Holds one transport notification as Gson reads it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One transport notification of the student, as the service lists them.
 */
public class TransportNotification {

    @SerializedName("Message")
    private String message;

    /**
     * The date stays as the service's text; nothing here parses it.
     */
    @SerializedName("NotificationDate")
    private String date;

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
