/*
 * Tests the exam modules by opening each one with ModuleTest's openModule against the
 * modules-exams.json data, waiting for its fragment to fill in and checking what it lists and
 * which screen a tap starts, with which extras. items reads adapter contents, and tap and started
 * read the application's queue of started activities. exams is shared by the objective and IPE
 * tests: it opens the module, waits for both the exam list and the drawer menu, and checks the
 * month spinner and the month sent to the service. Real spinner selection is switched on before
 * each test and cleared after it.
 */
package com.dalbenia.diskompally.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.EvaluationReportCardActivity;
import com.dalbenia.diskompally.activity.LearningActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.ObjectiveDetailActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.ReportCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.announcement.LearningFragment;
import app.announcement.ObjectiveExamsFragment;
import app.announcement.OnlineExamFragment;
import app.announcement.ReportCardFragment;
import app.announcement.SelectionFragment;
import support.ModuleTest;

/** The exam modules of the home menu: objective and IPE exams, online exams, report cards, learning. */
@RunWith(RobolectricTestRunner.class)
public class ExamModulesTest extends ModuleTest {

    @Before
    public void start() throws Exception {
        // The names, ids and counts asserted below come from this data file.
        serve("modules-exams.json");
        // Spinner selections reach the listeners through the spinner's layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clearSpinners() {
        // Cleared after every test so the system property does not carry over into later test
        // classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Collects each adapter item's toString in order, which works for spinners and lists alike; an
     * empty adapter gives an empty list, and an AdapterView without an adapter throws.
     */
    static List<String> items(AdapterView<?> view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            texts.add(view.getAdapter().getItem(i).toString());
        }
        return texts;
    }

    static Intent tap(AdapterView<?> list, int position) {
        // The row view is built from the adapter so listeners that read the clicked view get a
        // real row; the position is passed as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Returns null if the click started no activity.
        return started();
    }

    static Intent started() {
        // Takes and removes the next intent from the application's queue, so each call sees a
        // different start; it returns null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens an exam list module and waits for the first month's exams. */
    ObjectiveExamsFragment exams(String menuName, String title) {
        NavigationActivity activity = openModule(menuName, title);
        ObjectiveExamsFragment fragment = (ObjectiveExamsFragment) shown(activity);
        // Both conditions are needed because the title and the drawer are checked right after
        // this.
        waitFor(() -> fragment.examList.getAdapter() != null && activity.navigationView.getMenu().size() > 0);
        assertEquals(title, activity.getTitle().toString());
        // Two months are offered, and the exam request carried the first entry's month number, so
        // the list shows that month's exams.
        assertEquals(Arrays.asList("August 2019", "September 2019"), items(fragment.monthSpinner));
        // lastRequest values are compared as strings, so the month is checked as "8" rather than
        // as a number.
        assertEquals("8", service.lastRequest("GetObjectiveExamDetailsByExamType").get("Month"));
        return fragment;
    }

    @Test
    public void objectiveExamsListTheMonthsExamsAndOpenTheTappedOnesMarks() {
        ObjectiveExamsFragment fragment = exams("objectiveexams", "Weekly Tests");
        assertEquals(Arrays.asList("Unit Test 1\n05/08/2019", "Unit Test 2\n19/08/2019"), items(fragment.examList));
        // The drawer is the menu Get_MobileAppMenuList returns.
        NavigationActivity activity = (NavigationActivity) fragment.getActivity();
        assertEquals("E-Learning", activity.navigationView.getMenu().getItem(1).getTitle().toString());

        // Taps the second exam; TypeId 1 here against 2 in the IPE test shows which exam type the
        // module opened with.
        Intent intent = tap(fragment.examList, 1);
        assertEquals(ObjectiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("TypeId", 0));
        assertEquals(32, intent.getIntExtra("ExaminationId", 0));
        assertEquals("Unit Test 2", intent.getStringExtra("ExamName"));
        assertEquals("19/08/2019", intent.getStringExtra("Date"));
    }

    @Test
    public void ipeExamsAskForType2AndOpenTheTappedOnesMarks() {
        ObjectiveExamsFragment fragment = exams("ipeexams", "IPE Exams");
        // The IPE module shows the same fragment as the weekly tests and differs in the Type it
        // sends.
        assertEquals("2", service.lastRequest("GetObjectiveExamDetailsByExamType").get("Type"));
        assertEquals(Arrays.asList("IPE Physics\n12/08/2019", "IPE Chemistry\n26/08/2019"), items(fragment.examList));

        Intent intent = tap(fragment.examList, 0);
        assertEquals(ObjectiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("TypeId", 0));
        assertEquals(41, intent.getIntExtra("ExaminationId", 0));
    }

    @Test
    public void onlineExamsListTheExamsAndShowAnOpenOnesSyllabus() {
        OnlineExamFragment fragment = (OnlineExamFragment) shown(openModule("onlineexam", "Online Exams"));
        waitFor(() -> fragment.listView.getAdapter() != null);
        assertEquals(Arrays.asList("Quiz 1\n02/09/2019 - Submitted", "Quiz 2\n09/09/2019"), items(fragment.listView));

        tap(fragment.listView, 1);
        // Waiting for the loading dialog to close as well ensures that the latest dialog is the
        // syllabus one and not the loading dialog.
        waitFor(() -> service.calls().contains("GET_OnlineExaminationSyllabus") && !fragment.loadingDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The syllabus topics appear on separate lines under the heading.
        assertEquals("Syllabus:\nFractions\nDecimals",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void reportCardListsTheCurrentYearsTermsAndOpensTheTappedTerm() {
        ReportCardFragment fragment = (ReportCardFragment) shown(openModule("reportcard", "Report Card"));
        waitFor(() -> fragment.termList.getAdapter() != null);
        assertEquals(Arrays.asList("2018-19", "2019-20"), items(fragment.yearSpinner));
        // The second year, position 1, is preselected, and the term list shows that year's terms.
        assertEquals(1, fragment.yearSpinner.getSelectedItemPosition());
        assertEquals(Arrays.asList("Term I", "Term II"), items(fragment.termList));

        Intent intent = tap(fragment.termList, 1);
        assertEquals(ReportCardActivity.class.getName(), intent.getComponent().getClassName());
        // academicyearId travels as a string extra while TermId is an int; getIntExtra's default
        // of 0 makes a missing TermId fail the assertion.
        assertEquals("6", intent.getStringExtra("academicyearId"));
        assertEquals(2, intent.getIntExtra("TermId", 0));
        assertEquals("Term II", intent.getStringExtra("TermName"));
    }

    @Test
    public void evaluationReportCardOffersEachEvaluationAndViewsTheChosenOne() {
        // The module is opened with an empty title, yet the next assertion expects a title, so the
        // screen sets its title itself.
        SelectionFragment fragment = (SelectionFragment) shown(openModule("evaluationreportcard", ""));
        // The view button becoming enabled is the sign that the term choices have loaded.
        waitFor(() -> fragment.viewButton.isEnabled());
        assertEquals("Evaluation Report Card", fragment.getActivity().getTitle().toString());
        assertEquals(Arrays.asList("Term I - FA1", "Term II - SA1"), items(fragment.termSpinner));

        fragment.termSpinner.setSelection(1);
        // Running the main looper lets the real spinner selection reach its listener before the
        // click, so the second term is the one sent.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.viewButton.performClick();
        Intent intent = started();
        assertEquals(EvaluationReportCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("TermId", 0));
        // EvaluationId is passed as a string, while TermId is an int.
        assertEquals("72", intent.getStringExtra("EvaluationId"));
        assertEquals("Term II", intent.getStringExtra("TermName"));
        assertEquals("SA1", intent.getStringExtra("Evaluation"));
    }

    @Test
    public void learningShowsTheClassSubjectsAndOpensTheTappedOne() {
        LearningFragment fragment = (LearningFragment) shown(openModule("learning", "E-Learning"));
        waitFor(() -> fragment.subjectsGrid.getVisibility() == View.VISIBLE);
        assertEquals(2, fragment.subjectsGrid.getAdapter().getCount());
        // Builds the second subject's card straight from the grid's adapter.
        View card = fragment.subjectsGrid.getAdapter().getView(1, null, fragment.subjectsGrid);
        assertEquals("Mathematics", ((TextView) card.findViewById(R.id.txv_subject)).getText().toString());

        // The tap goes to the card view inside the item rather than through an item click on the
        // grid.
        card.findViewById(R.id.cv).performClick();
        Intent intent = started();
        assertEquals(LearningActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("SubjectPos", 0));
        // SubjectsJson carries the whole subject list, not only the tapped one, and SubjectPos
        // picks the entry; finding the other subject's name shows this.
        assertTrue(intent.getStringExtra("SubjectsJson").contains("\"SubjectName\":\"English\""));
    }
}
