package app.model;

import com.dalbenia.diskompally.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * One announcement of the notice board: its texts and its attachments, split into documents and
 * media files (videos and images).
 */
public class Announcement {

    private String id, title, message, date, extraInfo, subtitle, from, fileStatus;
    private ArrayList<FilePathModelClass> documents, mediaFiles;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getExtraInfo() { return extraInfo; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getFileStatus() { return fileStatus; }
    public void setFileStatus(String fileStatus) { this.fileStatus = fileStatus; }
    public ArrayList<FilePathModelClass> getDocuments() { return documents; }
    public void setDocuments(ArrayList<FilePathModelClass> documents) { this.documents = documents; }
    public ArrayList<FilePathModelClass> getMediaFiles() { return mediaFiles; }
    public void setMediaFiles(ArrayList<FilePathModelClass> mediaFiles) { this.mediaFiles = mediaFiles; }
}
