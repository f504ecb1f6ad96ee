/*
 * Status id and name are read by Gson from StatusID and StatusName. The setters let code build a
 * status without JSON.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** A concern ticket status (Get_ServiceTicketStatus); one tab of the concerns screen. */
public class ConcernStatus {

    /**
     * An absent StatusID reads 0.
     */
    @SerializedName("StatusID")
    private int id;
    @SerializedName("StatusName")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
