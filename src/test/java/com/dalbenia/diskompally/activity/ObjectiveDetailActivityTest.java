/*
 * Tests the objective exam result screen, opened with an exam id and looked up with the student's
 * section stored in preferences. When marks come back they fill a table, with one row per subject
 * plus a TOTAL row, and a bar chart with one bar per subject. An exam with no marks shows a notice
 * instead. A failed request shows an alert whose OK button closes the screen.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ObjectiveDetailActivityTest extends ServiceTest {

    /**
     * The marks request reads the enrollment and section ids from preferences, so they must be set
     * before any screen opens.
     */
    @Before
    public void student() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", "12").putString("BranchSectionIDKey", "4").commit();
    }

    /**
     * Builds the screen with the extras its launcher supplies; only the exam id varies between
     * tests.
     */
    private ObjectiveDetailActivity open(int examinationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectiveDetailActivity.class)
                .putExtra("TypeId", 1).putExtra("ExamName", "Weekly Test 3").putExtra("ExaminationId", examinationId)
                .putExtra("Date", "12 Aug 2019");
        return Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup().get();
    }

    /**
     * Collects the text of every cell in one table row, so a whole row can be compared as a list.
     */
    private static List<String> row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsMarksBySubjectWithTotalsAndChartsThem() throws Exception {
        serve("exams.json");
        ObjectiveDetailActivity activity = open(31);
        View main = activity.findViewById(R.id.ll_main);
        // ll_main becomes visible only after the marks have arrived and been laid out.
        waitFor(() -> main.getVisibility() == View.VISIBLE);

        assertEquals("31", service.lastRequest("get_StudentMarks").get("ExaminationID"));
        assertEquals("4", service.lastRequest("get_StudentMarks").get("BranchSectionID"));
        // The real table is the first child inside marks_table. Its five rows are a header, three
        // subjects and TOTAL.
        TableLayout table = (TableLayout) ((TableLayout) activity.findViewById(R.id.marks_table)).getChildAt(0);
        assertEquals(5, table.getChildCount());
        // Ordered by SubjectID, a subject without one first; marks with at most two decimals.
        assertEquals(List.of("General", "5", "3", "1", "0", "12.25", "7", "15"), row(table, 1));
        assertEquals(List.of("Maths", "20", "0", "0", "0", "60", "1", "2"), row(table, 2));
        assertEquals(List.of("Physics", "18", "4", "2", "1", "45.5", "3", "9"), row(table, 3));
        // The first five numeric columns of TOTAL are column sums, e.g. 5 + 20 + 18 = 43 and 12.25
        // + 60 + 45.5 = 117.75. The last two columns are not sums, as 4 and 11 show.
        assertEquals(List.of("TOTAL", "43", "7", "3", "1", "117.75", "4", "11"), row(table, 4));

        BarChart chart = activity.findViewById(R.id.objResultBarChart);
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(3, bars.getEntryCount());
        // The bars follow the table's subject order and leave out the TOTAL row.
        assertEquals(List.of("General", "Maths", "Physics"), chart.getData().getXVals());
        float[] percent = {bars.getEntryForIndex(0).getVal(), bars.getEntryForIndex(1).getVal(), bars.getEntryForIndex(2).getVal()};
        assertArrayEquals(new float[] {61.25f, 75f, 75.833f}, percent, 0.001f);
    }

    @Test
    public void anExamWithoutMarksSaysSoAndAFailedLoadAlertsAndLeaves() throws Exception {
        serve("exams.json");
        // Exam 99 has no marks in the fixture. That gives the notice with the main layout hidden
        // and no alert dialog.
        ObjectiveDetailActivity empty = open(99);
        TextView alertText = empty.findViewById(R.id.alert_message_text_assessment);
        waitFor(() -> alertText.getVisibility() == View.VISIBLE);
        assertEquals("No Data Available", alertText.getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.ll_main).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        service.stop();
        serve("forgot.json"); // no get_StudentMarks there: the service answers a fault
        ObjectiveDetailActivity activity = open(31);
        // A failed load shows an AlertDialog, unlike the no-data case. The main layout stays
        // hidden, and pressing OK finishes the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_main).getVisibility());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
    }
}
