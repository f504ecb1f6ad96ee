/*
 * Setter-filled diary entry. It holds one text per work section plus two attachment lists that
 * start empty and have no setters, so callers add attachments to the lists the getters return.
 * attachmentFlag is stored as given, and nothing here ties it to whether those lists hold
 * anything.
 */
package app.model;

import com.dalbenia.diskompally.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * One class diary entry of a subject: its work sections, description and attachments (documents,
 * and videos and images).
 */
public class ClassDiaryEntry {

    /**
     * Each work section is a separate String that stays null if never set. Nothing here combines
     * the sections with description.
     */
    private String id, subject, date, classWork, homeWork, projectWork, assignmentWork, generalWork, description;
    private int attachmentFlag;
    /**
     * Both lists are created with the object and handed out directly, so everything added over the
     * entry's life goes into these same instances; they can never be replaced.
     */
    private ArrayList<FilePathModelClass> attachments = new ArrayList<>(), videoAttachments = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public int getAttachmentFlag() { return attachmentFlag; }
    public void setAttachmentFlag(int attachmentFlag) { this.attachmentFlag = attachmentFlag; }
    public String getClassWork() { return classWork; }
    public void setClassWork(String classWork) { this.classWork = classWork; }
    public String getHomeWork() { return homeWork; }
    public void setHomeWork(String homeWork) { this.homeWork = homeWork; }
    public String getProjectWork() { return projectWork; }
    public void setProjectWork(String projectWork) { this.projectWork = projectWork; }
    public String getAssignmentWork() { return assignmentWork; }
    public void setAssignmentWork(String assignmentWork) { this.assignmentWork = assignmentWork; }
    public String getGeneralWork() { return generalWork; }
    public void setGeneralWork(String generalWork) { this.generalWork = generalWork; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ArrayList<FilePathModelClass> getAttachments() { return attachments; }
    public ArrayList<FilePathModelClass> getVideoAttachments() { return videoAttachments; }
}
