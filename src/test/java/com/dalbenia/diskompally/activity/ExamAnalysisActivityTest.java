/*
 * Checks the exam analysis screen, which holds a month chart as fragment 0 and a subject-wise
 * chart as fragment 1, both drawn with MPAndroidChart from the stubbed service's marks. A @Before
 * method stores the student's ids in preferences, and each test then opens the activity with the
 * month, year and exam-type extras. The tests wait on the chart's data rather than on the request,
 * since the assertions need the handled reply. A failed load must leave the chart empty and raise
 * an alert whose OK closes the activity.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.announcement.MonthExamAnalysisFragment;
import app.announcement.SubjectWiseExamAnalysisFragment;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ExamAnalysisActivityTest extends ServiceTest {

    @Before
    public void student() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", "12").putString("ClassidKey", "6").putString("BranchIdKey", "2")
                .putString("AcademicyearIdKey", "5").putString("orgnizationIdKey", "1").commit();
    }

    /**
     * MonthName is expected as the action bar's subtitle.
     */
    private ExamAnalysisActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamAnalysisActivity.class)
                .putExtra("Month", 8).putExtra("Year", 2019).putExtra("ExamType", 3)
                .putExtra("MonthName", "August 2019").putExtra("TypeId", 1);
        return Robolectric.buildActivity(ExamAnalysisActivity.class, intent).setup().get();
    }

    @Test
    public void chartsTheMonthsMarksOneBarASubject() throws Exception {
        serve("exams.json");
        ExamAnalysisActivity activity = open();
        assertEquals("August 2019", activity.getSupportActionBar().getSubtitle());
        // Fragments are read by position from the fragment manager, so index 0 must be the month
        // page.
        MonthExamAnalysisFragment page = (MonthExamAnalysisFragment) activity.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.chart.getData() != null);

        assertEquals("6", service.lastRequest("GetStudentObjectiveExamMarksDetailsByExamType").get("ClassID"));
        BarData data = page.chart.getData();
        IBarDataSet bars = data.getDataSetByIndex(0);
        assertEquals(2, bars.getEntryCount());
        assertEquals(72f, bars.getEntryForIndex(0).getVal(), 0f);
        assertEquals(85.5f, bars.getEntryForIndex(1).getVal(), 0f);
        // The legend names each bar's subject in the bar's colour.
        assertArrayEquals(new String[] {"Maths", "Science"}, page.chart.getLegend().getExtraLabels());
        int[] colors = page.chart.getLegend().getExtraColors();
        assertArrayEquals(new int[] {bars.getColor(0), bars.getColor(1)}, colors);
        // The x values are the bar indexes as strings, because the subject names are carried by
        // the legend instead.
        assertEquals(List.of("0", "1"), data.getXVals());
    }

    @Test
    public void subjectWiseChartsTheChosenSubjectsMarks() throws Exception {
        serve("exams.json");
        ExamAnalysisActivity activity = open();
        SubjectWiseExamAnalysisFragment page = (SubjectWiseExamAnalysisFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // The subject spinner fills from the service first. Selecting position 1 then starts a
        // subject-wise request, so the wait is for a chart with two entries, not just any data.
        waitFor(() -> page.subjectSpinner.getCount() == 2);
        page.subjectSpinner.setSelection(1);
        waitFor(() -> page.chart.getData() != null && page.chart.getData().getDataSetByIndex(0).getEntryCount() == 2);
        assertEquals("Science", service.lastRequest("GetStudentObjectiveExamMarksDetailsBySubjectWise").get("SubjectName"));
        assertEquals(45.5f, page.chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getVal(), 0f);
    }

    @Test
    public void aFailedLoadAlertsAndConfirmingLeaves() throws Exception {
        serve("forgot.json"); // no such operation there: the service answers a fault
        ExamAnalysisActivity activity = open();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        MonthExamAnalysisFragment page = (MonthExamAnalysisFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The month chart holds no data after the fault.
        assertEquals(null, page.chart.getData());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }
}
