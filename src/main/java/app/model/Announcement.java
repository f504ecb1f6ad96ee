/*
 * A plain bag of getters and setters shared by three kinds of list item, with no constructor and
 * no checks. Callers fill only the fields their kind uses; everything else stays null, or 0 for
 * status. The attachment lists are not created here, so getDocuments and getMediaFiles return null
 * until set.
 */
package app.model;

import com.dalbenia.diskompally.model.FilePathModelClass;

import java.util.ArrayList;

/**
 * One notice shown in a list: an announcement of the notice board (its texts and its attachments,
 * split into documents and media files), a parent message (MessagesFragment: id, heading,
 * description, date, read status) or an SMS sent to the student (SmsMessagesFragment: SMS id,
 * title, message, date).
 */
public class Announcement {

    private String id, title, message, date, extraInfo, subtitle, from, fileStatus;
    private ArrayList<FilePathModelClass> documents, mediaFiles;
    /**
     * messageFrom, messageTo, fromId, toId and replyId have getters but no setter, and nothing in
     * this class assigns them.
     */
    private String messageId, heading, description, duration, smsId, messageFrom, messageTo, fromId, toId, replyId, createdDate;
    /**
     * Read status of a parent message. As an int, an unset status reads 0.
     */
    private int status;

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
    /**
     * Hands back the stored list itself, not a copy, so a caller adding to it changes this
     * announcement.
     */
    public ArrayList<FilePathModelClass> getDocuments() { return documents; }
    public void setDocuments(ArrayList<FilePathModelClass> documents) { this.documents = documents; }
    public ArrayList<FilePathModelClass> getMediaFiles() { return mediaFiles; }
    public void setMediaFiles(ArrayList<FilePathModelClass> mediaFiles) { this.mediaFiles = mediaFiles; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessageFrom() { return messageFrom; }
    public String getMessageTo() { return messageTo; }
    public String getFromId() { return fromId; }
    public String getToId() { return toId; }
    public String getReplyId() { return replyId; }
    public String getSmsId() { return smsId; }
    public void setSmsId(String smsId) { this.smsId = smsId; }
    public String getCreatedDate() { return createdDate; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
}
