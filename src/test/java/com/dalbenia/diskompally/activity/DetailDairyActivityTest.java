/*
 * Covers the diary entry screen, which shows only the section named by the intent's From extra and
 * fetches the entry's attachments by DairyId. diary builds an intent with every section's text
 * filled, so the tests can show which section becomes visible and which stay hidden. The first
 * test checks the title, date, visible section, request id and attachment list. The second stops
 * the service before launch and checks that the failure alert appears, closes on its positive
 * button, and leaves the named section in place.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailDairyActivityTest extends ServiceTest {

    static Intent diary(String from, int id) {
        // HomeWork carries markup that the screen strips; the other sections have text or are
        // empty so their layouts can be seen to stay hidden.
        return new Intent().putExtra("From", from).putExtra("ClassWork", "Read chapter 4")
                .putExtra("HomeWork", "<i>Exercise 4.2</i>").putExtra("ProjectWork", "").putExtra("Assignment", "")
                .putExtra("Title", "Bring crayons").putExtra("SubjectName", "Maths")
                .putExtra("CreatedDate", "14 Dec 2026").putExtra("Description", "").putExtra("DairyId", id);
    }

    @Test
    public void showsTheNamedSectionAndTheEntrysFiles() throws Exception {
        serve("notice-details.json");
        DetailDairyActivity activity = Robolectric.buildActivity(DetailDairyActivity.class, diary("HomeWork", 7)).setup().get();
        waitFor(() -> activity.attachmentList.getAdapter() != null);

        assertEquals("Maths", activity.getSupportActionBar().getTitle().toString());
        assertEquals("14 Dec 2026", activity.dateText.getText().toString());
        assertEquals(View.VISIBLE, activity.homeWorkLayout.getVisibility());
        assertEquals("Exercise 4.2", activity.homeWorkText.getText().toString());
        assertEquals(View.GONE, activity.classWorkLayout.getVisibility());
        assertEquals(View.GONE, activity.generalLayout.getVisibility());
        // The int DairyId is sent as a string.
        assertEquals("7", service.lastRequest("get_StaffDiaryFilesByID").get("StaffDairyID"));

        assertEquals(2, activity.attachmentList.getAdapter().getCount());
        View row = activity.attachmentList.getAdapter().getView(0, null, activity.attachmentList);
        assertEquals("home work.pdf", ((TextView) row.findViewById(R.id.txv_file_name)).getText().toString());
        // fileList is static on the activity; the second file's path is a full URL.
        assertEquals("http://127.0.0.1/Diary/chart.jpeg", DetailDairyActivity.fileList.get(1).getFilePath());
    }

    @Test
    public void aFailedLoadShowsItsAlertOnTheScreen() throws Exception {
        serve("notice-details.json");
        // Stopping the service before the activity starts makes its file request fail.
        service.stop();
        DetailDairyActivity activity = Robolectric.buildActivity(DetailDairyActivity.class, diary("ClassWork", 7)).setup().get();
        // The loader closing marks the end of the failed attempt.
        waitFor(() -> !activity.loader.isShowing());

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("A network error occurred while communicating with the server. Please check your internet connection!",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal run before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, alert.isShowing());
        // The named section is still shown after the failure, so only the attachments are
        // affected.
        assertEquals(View.VISIBLE, activity.classWorkLayout.getVisibility());
    }
}
