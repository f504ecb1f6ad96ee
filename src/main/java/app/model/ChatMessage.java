/*
 * A plain mutable holder: nothing is checked or derived, and each getter returns its field as
 * stored. Int ids default to 0 and strings to null when their setter is never called, so the reply
 * dialog gets 0 or null for anything the loader skipped. isReply and replyOrForwardedMessageId can
 * be stored but have no getter.
 */
package app.model;

/**
 * One message of a chat thread with a staff member, as GetInBoxMessages returns it. The setters
 * are named after the reply's JSON keys; the sender getters of the reply dialog read From, FromId
 * and MessageFrom, its receiver name reads To.
 */
public class ChatMessage {

    private String from;
    /**
     * Kept as text exactly as given, not as a boolean. Nothing in this class reads it back.
     */
    private String isReply;
    private String message;
    private String messageFrom;
    /**
     * messageId and fromId are ints, so a value that was never set reads 0 and cannot be told
     * apart from a real id of 0.
     */
    private int messageId;
    private String replyOrForwardedMessageId;
    private String subject;
    private String to;
    private String createdDate;
    private int fromId;
    private String replyMessage;
    private int userId;
    private String fileName;
    private String filePath;
    // Read by the reply dialog; GetInBoxMessages carries no value for them.
    private int receiverId;
    private String receiverType;
    private int studentId;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setReplyOrForwardedMessageId(String replyOrForwardedMessageId) {
        this.replyOrForwardedMessageId = replyOrForwardedMessageId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    /** The other user of the chat (the staff member's user id the thread was loaded for). */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getFromId() {
        return fromId;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public int getUserId() {
        return userId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Same field as getFromId, so both getters always return the same number.
     */
    public int getSenderId() {
        return fromId;
    }

    /**
     * The sender's display name comes from the From text, not from messageFrom, which
     * getSenderType returns.
     */
    public String getSenderName() {
        return from;
    }

    /** MessageFrom: who sent it (staff or parent). */
    public String getSenderType() {
        return messageFrom;
    }

    public int getReceiverId() {
        return receiverId;
    }

    /**
     * The receiver name comes from the To text stored by setTo. This differs from receiverId and
     * receiverType, which nothing here sets.
     */
    public String getReceiverName() {
        return to;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public int getStudentId() {
        return studentId;
    }
}
