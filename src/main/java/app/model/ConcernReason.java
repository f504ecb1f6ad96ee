/*
 * Single-field record: toString returns the Gson-filled Reason text unchanged, with no fallback
 * when the key is absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** A reason for closing a concern ticket (Get_ServiceRequestReasons); its text is the spinner label. */
public class ConcernReason {

    @SerializedName("Reason")
    private String reason;

    @Override
    public String toString() {
        return reason;
    }
}
