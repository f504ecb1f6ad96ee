/*
 * Plain holder of one content file, filled through setters; the name, path and type are text kept
 * as given.
 */
package app.model;

/**
 * One file of a topic's learning content (Get_LearningContentByTopic): its name, path and type.
 */
public class TopicContent {

    private String topicFileName;
    private String topicFilePath;
    /**
     * typeName is free text. Nothing here limits it to known types, so a caller choosing how to
     * open the file has to handle any value.
     */
    private String typeName;

    public String getTopicFileName() {
        return topicFileName;
    }

    public void setTopicFileName(String topicFileName) {
        this.topicFileName = topicFileName;
    }

    public String getTopicFilePath() {
        return topicFilePath;
    }

    public void setTopicFilePath(String topicFilePath) {
        this.topicFilePath = topicFilePath;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
