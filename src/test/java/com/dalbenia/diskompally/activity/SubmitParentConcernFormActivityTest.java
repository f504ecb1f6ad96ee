/*
 * Tests the parent concern form against the concerns-tickets.json fixture. The form posts the
 * request type and text from its launching intent and typed fields, plus an optional attachment
 * sent whole as Base64. Attachments come through a file picker started for a result, and the form
 * rejects files of the wrong type or over 2 MB before anything is sent.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class SubmitParentConcernFormActivityTest extends ServiceTest {

    /**
     * Gives each test fresh files, removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Signs in through the concern requests test's helper, then opens the form for request 4,
     * Transport, which the Save_ServiceTicket request echoes.
     */
    private SubmitParentConcernFormActivity open() {
        ParentConcernRequestsActivityTest.signIn();
        return Robolectric.buildActivity(SubmitParentConcernFormActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitParentConcernFormActivity.class)
                        .putExtra("ServiceRequestId", 4).putExtra("ServiceName", "Transport")).setup().get();
    }

    /** Picks the file in the picker the attach link opens. */
    private static void pick(SubmitParentConcernFormActivity activity, File file) {
        activity.attachFileButton.performClick();
        // The picker is started for a result, so its intent is popped and answered with RESULT_OK
        // carrying the file URI.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private File file(String name, int size) throws Exception {
        File file = folder.newFile(name);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // i * 31 cast to a byte gives a repeating but varied pattern, so a truncated or
            // reordered upload fails the byte comparison.
            bytes[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void postsTheRequestTypeTextAndFile() throws Exception {
        serve("concerns-tickets.json");
        SubmitParentConcernFormActivity activity = open();
        activity.submitButton.performClick();
        assertEquals("Please enter details of concern", ShadowToast.getTextOfLatestToast());
        // Empty text blocks the submit before any request is made.
        assertFalse(service.calls().contains("Save_ServiceTicket"));

        File note = file("bus note.pdf", 3000);
        pick(activity, note);
        assertEquals(View.VISIBLE, activity.attachedFileNameView.getVisibility());
        assertEquals("bus note.pdf", activity.attachedFileNameView.getText().toString());
        activity.concernEditText.setText("  The bus skips our stop  ");
        activity.notifyCheckBox.setChecked(true);
        activity.submitButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        java.util.Map<String, String> sent = service.lastRequest("Save_ServiceTicket");
        assertEquals("4", sent.get("ServiceRequestID"));
        assertEquals("Transport", sent.get("ServiceReqText"));
        // The surrounding spaces are trimmed from the message before sending.
        assertEquals("The bus skips our stop", sent.get("Message"));
        // A ticked notify box is sent as 1.
        assertEquals("1", sent.get("NotifyUsers"));
        assertEquals("2", sent.get("BranchID"));
        assertEquals("bus note.pdf", sent.get("FileName"));
        // Decoding with flag 0, the default Base64 alphabet, must give back the file's exact
        // bytes.
        assertArrayEquals(Files.readAllBytes(note.toPath()), Base64.decode(sent.get("FileBytes"), 0));

        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the reply dialog closes the form.
        waitFor(activity::isFinishing);
    }

    @Test
    public void attachmentsUpTo2MbOfTheListedTypesGoOutWhole() throws Exception {
        serve("concerns-tickets.json");
        SubmitParentConcernFormActivity activity = open();

        pick(activity, file("notes.txt", 100));
        assertEquals("Only files with extension .doc,.pdf,.jpg,.png are allowed", ShadowToast.getTextOfLatestToast());
        // A rejected file leaves the name label hidden.
        assertEquals(View.GONE, activity.attachedFileNameView.getVisibility());

        // 2050 KiB is just over the 2048 KiB limit.
        pick(activity, file("scan.jpg", 2050 * 1024));
        assertEquals("File size exceeds allowed limit of 2MB", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.fileName);

        // Exactly 2048 KiB passes, so the limit is inclusive, and the upper-case .PDF shows that
        // the extension check ignores case.
        File big = file("report.PDF", 2048 * 1024);
        pick(activity, big);
        assertEquals(View.VISIBLE, activity.attachedFileNameView.getVisibility());
        activity.concernEditText.setText("Report attached");
        activity.submitButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The decoded upload is as long as the file, so large attachments are not cut short.
        assertEquals(big.length(), Base64.decode(service.lastRequest("Save_ServiceTicket").get("FileBytes"), 0).length);
    }
}
