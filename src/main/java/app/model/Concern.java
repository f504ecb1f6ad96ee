/*
 * Gson-filled ticket record with getters only. The one adjustment is that a missing attachment
 * comes back as an empty string, so callers can test isEmpty without a null check. The two flags
 * are primitives, so absent keys read false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/** A concern ticket the parent raised (Get_ServiceTicketsRaisings). */
public class Concern {

    /**
     * An absent ticket id reads 0.
     */
    @SerializedName("ServiceRequestTicketID")
    private int serviceRequestTicketId;
    @SerializedName("TicketNumber")
    private String ticketNumber;
    @SerializedName("ServiceName")
    private String serviceName;
    @SerializedName("Message")
    private String message;
    @SerializedName("FileName")
    private String fileName;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("Status")
    private String status;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("IsSatisfied")
    private boolean satisfied;
    @SerializedName("IsZonal")
    private boolean zonal;

    public int getServiceRequestTicketId() {
        return serviceRequestTicketId;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getMessage() {
        return message;
    }

    /** The attachment's path on the server, "" when there is none. */
    public String getFileName() {
        // Only null becomes "". A blank or whitespace value from the server is returned unchanged.
        return fileName == null ? "" : fileName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public boolean isSatisfied() {
        return satisfied;
    }

    public boolean isZonal() {
        return zonal;
    }
}
