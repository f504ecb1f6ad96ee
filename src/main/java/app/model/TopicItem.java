/*
 * Holds one topic row as Gson reads it.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One topic of a subject, a row of Get_ChapterTopics (read by Gson).
 */
public class TopicItem {

    @SerializedName("TopicID")
    private int topicId;

    @SerializedName("TopicName")
    private String topicName;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    /**
     * Returns the same value as getTopicName, giving topics the same getName accessor as Subject.
     */
    public String getName() {
        return topicName;
    }
}
