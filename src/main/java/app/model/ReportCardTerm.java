/*
 * Models a report-card term as Gson reads it, shared by two replies; toString gives the term name
 * for lists.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A report-card term (Get_StudentCCEReportCardTerms), or one evaluation of a term
 * (get_EvaluationReportCardTerms, which also fills the evaluation fields).
 */
public class ReportCardTerm {

    @SerializedName("TermID")
    private int termId;
    @SerializedName("TermName")
    private String termName;
    /**
     * The evaluation id is text while the term id is an int. For a plain term reply both
     * evaluation fields stay null.
     */
    @SerializedName("EvaluationID")
    private String evaluationId;
    @SerializedName("EvaluationName")
    private String evaluationName;

    public int getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationName() {
        return evaluationName;
    }

    @Override
    public String toString() {
        return termName;
    }
}
