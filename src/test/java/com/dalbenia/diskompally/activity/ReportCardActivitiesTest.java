/*
 * Checks that the term and evaluation report-card screens take their action bar title, and
 * subtitle, from the launching intent. Each must load into its web view a URL built from the
 * report_card_main_url string resource plus query values drawn from the intent and from the
 * student saved in shared preferences.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ReportCardActivitiesTest extends ServiceTest {

    /**
     * Seeds the preferences the report screens read; commit() writes synchronously, so the values
     * are in place before any activity is built.
     */
    @Before
    public void student() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", "12").putString("BranchSectionIDKey", "4")
                .putString("AcademicyearIdKey", "5").commit();
    }

    /**
     * The term screen takes AcademicYearID from the academicyearId extra, so the URL carries 4
     * rather than the stored 5, while StudentEnrollmentID 12 comes from preferences.
     */
    @Test
    public void loadsTheTermsReportCard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportCardActivity.class)
                .putExtra("academicyearId", "4").putExtra("TermId", 2).putExtra("TermName", "Term 2");
        ReportCardActivity activity = Robolectric.buildActivity(ReportCardActivity.class, intent).setup().get();
        assertEquals("Term 2", activity.getSupportActionBar().getTitle());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_card_main_url)
                        + "CCE/CCEReportCard_App_New?StudentEnrollmentID=12&AcademicYearID=4&TermID=2&Head=1&WithScholastic=-1",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    /**
     * This screen gets no year extra and uses the stored AcademicyearIdKey, giving
     * AcademicYearID=5; TermId 1 and EvaluationId 7 pass straight into the query.
     */
    @Test
    public void loadsTheEvaluationsReportCard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationReportCardActivity.class)
                .putExtra("TermId", 1).putExtra("EvaluationId", "7").putExtra("TermName", "Term 1")
                .putExtra("Evaluation", "FA 2");
        EvaluationReportCardActivity activity = Robolectric.buildActivity(EvaluationReportCardActivity.class, intent).setup().get();
        assertEquals("Term 1", activity.getSupportActionBar().getTitle());
        assertEquals("FA 2", activity.getSupportActionBar().getSubtitle());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.report_card_main_url)
                        + "CCE/CCEEvaluationReportCard_App?StudentEnrollmentID=12&AcademicYearID=5&TermID=1&EvaluationID=7&Head=1&WithScholastic=-1",
                shadowOf(activity.webView).getLastLoadedUrl());
    }
}
