/*
 * Plain holder for one subject's objective-exam result, filled through setters rather than by
 * Gson. Every count, mark and rank stays text as sent, so nothing here parses, sums or compares
 * them, and a field never set stays null.
 */
package app.model;

/**
 * One subject's line of an objective exam's marks (all as the service sends them, text).
 */
public class MarkEntry {

    private String subjectName;
    /**
     * Correct, incorrect and unattempted are separate texts. The class does not check that they
     * add up to any question count.
     */
    private String correct;
    private String incorrect;
    private String unattempted;
    /**
     * wrongQuestions is a single text, not a list; any splitting is left to whoever reads it.
     */
    private String wrongQuestions;
    private String marks;
    /**
     * The class and overall ranks sit beside totalRank and totalOverallRank as four independent
     * values; nothing here derives one from another.
     */
    private String classRank;
    private String overallRank;
    /**
     * maxMarks is text as well, so both it and marks must be parsed before any ratio can be worked
     * out, and a non-numeric value would fail there rather than here.
     */
    private String maxMarks;
    private String orderId;
    private String totalRank;
    private String totalOverallRank;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public void setIncorrect(String incorrect) {
        this.incorrect = incorrect;
    }

    public String getUnattempted() {
        return unattempted;
    }

    public void setUnattempted(String unattempted) {
        this.unattempted = unattempted;
    }

    public String getWrongQuestions() {
        return wrongQuestions;
    }

    public void setWrongQuestions(String wrongQuestions) {
        this.wrongQuestions = wrongQuestions;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getClassRank() {
        return classRank;
    }

    public void setClassRank(String classRank) {
        this.classRank = classRank;
    }

    public String getOverallRank() {
        return overallRank;
    }

    public void setOverallRank(String overallRank) {
        this.overallRank = overallRank;
    }

    public String getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(String totalRank) {
        this.totalRank = totalRank;
    }

    public String getTotalOverallRank() {
        return totalOverallRank;
    }

    public void setTotalOverallRank(String totalOverallRank) {
        this.totalOverallRank = totalOverallRank;
    }

}
