/*
 * Covers the assignment detail screen, which labels the intent's fields and fetches the
 * assignment's files by id into static document and media lists on the activity. assignment builds
 * the intent for a given id, so tests can load several ids in turn. The first test checks the
 * labelled fields and the file split. The second loads an id with no files after one with files,
 * to prove nothing carries over between screens. It then checks that a non-numeric id sends no
 * request, shows the server-error alert and keeps the screen open.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailAssignmentActivityTest extends ServiceTest {

    /** The extras AssignmentsFragment's "more info" action puts. */
    static Intent assignment(String id) {
        return new Intent().putExtra("id", id).putExtra("due", "20 Dec 2026").putExtra("heading", "Map work")
                .putExtra("description", "Mark the rivers").putExtra("subject", "Geography")
                .putExtra("start", "10 Dec 2026").putExtra("status", "Open").putExtra("maxmarks", "10")
                .putExtra("category", "Homework").putExtra("Selected_fileStatus", "1");
    }

    @Test
    public void showsTheAssignmentAndItsFiles() throws Exception {
        serve("notice-details.json");
        DetailAssignmentActivity activity = Robolectric.buildActivity(DetailAssignmentActivity.class, assignment("31")).setup().get();
        waitFor(() -> activity.videoListView.getAdapter() != null);

        assertEquals("Map work", activity.headingView.getText().toString());
        assertEquals("Subject : Geography", activity.subjectView.getText().toString());
        assertEquals("Submission Last Date : 20 Dec 2026", activity.dueView.getText().toString());
        assertEquals("Assignment Date : 10 Dec 2026", activity.startDateView.getText().toString());
        assertEquals("Status : Open", activity.statusView.getText().toString());
        assertEquals("MaxMarks : 10", activity.maxMarksView.getText().toString());
        // The category view is hidden even though the intent carries a category.
        assertEquals(View.GONE, activity.categoryView.getVisibility());
        assertEquals("31", service.lastRequest("get_assignmentFilesByID").get("Id"));

        assertEquals(1, activity.fileListView.getAdapter().getCount());
        // The document keeps its already-encoded stored path, while the image's name is its full
        // URL; the image lands in videoFiles, so that list holds images as well as video.
        assertEquals("Worksheet%201.docx", DetailAssignmentActivity.nonVideoFiles.get(0).getPath());
        assertEquals(1, activity.videoListView.getAdapter().getCount());
        assertEquals("http://127.0.0.1/Assign/map.png", DetailAssignmentActivity.videoFiles.get(0).getName());
    }

    @Test
    public void anAssignmentWithoutFilesKeepsNoStaleFilesAndANonNumericIdIsAServerError() throws Exception {
        serve("notice-details.json");
        DetailAssignmentActivity first = Robolectric.buildActivity(DetailAssignmentActivity.class, assignment("31")).setup().get();
        waitFor(() -> first.videoListView.getAdapter() != null);

        // Loading id 99 after id 31 shows the static lists are reset on each load: the fixture has
        // no files for 99 and none of 31's remain.
        DetailAssignmentActivity empty = Robolectric.buildActivity(DetailAssignmentActivity.class, assignment("99")).setup().get();
        waitFor(() -> empty.videoListView.getAdapter() != null);
        assertEquals(0, empty.fileListView.getAdapter().getCount());
        assertEquals(0, empty.videoListView.getAdapter().getCount());

        // The call count taken before the bad id proves it is rejected before any request goes
        // out, yet reported with the network-error text.
        int calls = service.calls().size();
        DetailAssignmentActivity bad = Robolectric.buildActivity(DetailAssignmentActivity.class, assignment("x")).setup().get();
        // The progress dialog closing marks the end of the attempt.
        waitFor(() -> !bad.progressDialog.isShowing());
        assertEquals(calls, service.calls().size());
        assertEquals("A network error occurred while communicating with the server. Please try again!",
                ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                        .findViewById(android.R.id.message)).getText().toString());
        assertTrue(!bad.isFinishing());
    }
}
