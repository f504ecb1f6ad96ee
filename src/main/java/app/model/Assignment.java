/*
 * Setter-filled assignment record. It also keeps a reference to the row View currently showing it,
 * so the list can change that row's highlight directly from the model.
 */
package app.model;

import android.view.View;

/**
 * One assignment of the student, and the list row that shows it (for the long-press highlight).
 */
public class Assignment {

    /**
     * Every value, including maxMarks and the start and due dates, is a String. Nothing here
     * parses or checks them, so numeric use or date ordering needs parsing by the caller.
     */
    private String assignmentId, heading, description, due, subject, start, status, maxMarks, category, fileStatus;
    /**
     * Null until whoever binds the row sets it, so code that reads it for the highlight must
     * handle null.
     */
    private View rowView;

    public String getAssignmentId() { return assignmentId; }
    public void setAssignmentId(String assignmentId) { this.assignmentId = assignmentId; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDue() { return due; }
    public void setDue(String due) { this.due = due; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getStart() { return start; }
    public void setStart(String start) { this.start = start; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMaxMarks() { return maxMarks; }
    public void setMaxMarks(String maxMarks) { this.maxMarks = maxMarks; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getFileStatus() { return fileStatus; }
    public void setFileStatus(String fileStatus) { this.fileStatus = fileStatus; }
    public View getRowView() { return rowView; }
    public void setRowView(View rowView) { this.rowView = rowView; }
}
