/*
 * Drives the one-to-one chat screen against stubbed service replies. openChat stores the signed-in
 * parent's ids in shared preferences and opens the activity with the staff member's extras. Each
 * test then waits for the background poll to fill messageAdapter. The first test checks thread
 * order, a sent message appearing after the refresh, and the per-message reply dialog inside
 * ChatScreen. The second checks that blank input is refused and that, after a failed send, only
 * the alert's OK reloads the thread. The preferences must be in place before the activity is
 * built, since the request fields asserted later are expected to come from them.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.ChatScreen;
import app.model.ChatMessage;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailReplyMessageActivityTest extends ServiceTest {

    /** Opens the chat with a staff member as ChatFragment does, for parent user 7. */
    private ActivityController<DetailReplyMessageActivity> openChat() {
        // Written with commit, which returns only once the write is done, so every key is present
        // before setup runs the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit()
                .putString("orgnizationIdKey", "15").putString("UseridKey", "7").putString("AcademicyearIdKey", "5")
                .putString("LocIdKey", "1").putString("BranchIdKey", "2").putString("ClassidKey", "4")
                .putString("BranchSectionIDKey", "9").commit();
        // StaffCode and StaffCode1 carry the same value, and the test later expects it as the To
        // field of ComposeMessage. UserID 21 is expected back as the ToUserID of the inbox
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailReplyMessageActivity.class)
                .putExtra("StaffName", "Anita Rao").putExtra("StaffCode", "T021").putExtra("StaffCode1", "T021")
                .putExtra("SubjectName", "Maths").putExtra("Type", "Subject Teacher").putExtra("UserID", 21)
                .putExtra("BranchSectionID", 9);
        // Robolectric's setup() takes the activity through create, start, resume and visible
        // before the controller is returned.
        return Robolectric.buildActivity(DetailReplyMessageActivity.class, intent).setup();
    }

    /**
     * Joins every adapter item's message text, each followed by a bar, so order and count are
     * checked in one string; two items A and B give "A|B|". It reads messageAdapter directly, so
     * call it only once that field is non-null.
     */
    private static String thread(DetailReplyMessageActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < activity.messageAdapter.getCount(); i++) {
            text.append(((ChatMessage) activity.messageAdapter.getItem(i)).getMessage()).append('|');
        }
        return text.toString();
    }

    @Test
    public void showsTheThreadInOrderAndAReplyAfterTheRefreshAndAnswersAStaffMessage() throws Exception {
        serve("messages-chat.json");
        ActivityController<DetailReplyMessageActivity> controller = openChat();
        DetailReplyMessageActivity activity = controller.get();
        assertEquals("Anita Rao", activity.getSupportActionBar().getTitle());
        assertEquals("Subject Teacher-Maths", activity.getSupportActionBar().getSubtitle());

        // The poll loads the thread with this staff member only, oldest first
        waitFor(() -> activity.messageAdapter != null);
        assertEquals("Is there homework today?|Yes, page 12 of the maths book|", thread(activity));
        assertEquals("21", service.lastRequest("GetInBoxMessages").get("ToUserID"));
        assertEquals("7", service.lastRequest("GetInBoxMessages").get("FromUserID"));
        assertEquals(View.VISIBLE, activity.pullToRefreshListView.getVisibility());

        // Spaces are typed around the text so that the Message field of ComposeMessage shows the
        // text was trimmed before sending.
        activity.chatEditText.setText("  Thank you  ");
        activity.enterChatButton.performClick();
        // The sent message is expected only after the thread reloads, so the test waits for a
        // third item instead of reading the adapter straight after the click.
        waitFor(() -> activity.messageAdapter.getCount() == 3);
        assertEquals("Is there homework today?|Yes, page 12 of the maths book|Thank you|", thread(activity));
        assertEquals("T021", service.lastRequest("ComposeMessage").get("To"));
        assertEquals("Anita Rao", service.lastRequest("ComposeMessage").get("Subject"));
        assertEquals("Thank you", service.lastRequest("ComposeMessage").get("Message"));
        assertEquals("7", service.lastRequest("ComposeMessage").get("UserId"));
        assertEquals("15", service.lastRequest("ComposeMessage").get("OrganisationID"));
        assertEquals("", activity.chatEditText.getText().toString());

        // Only the staff member's messages offer a reply, which answers that message
        ChatScreen chat = activity.messageAdapter;
        // Rows are built with a throwaway FrameLayout as parent. Row 0 is not from the staff
        // member, so its reply button is gone; row 1 is, so its button is used next.
        assertEquals(View.GONE, chat.getView(0, null, new FrameLayout(activity)).findViewById(R.id.btn_chat_reply).getVisibility());
        // Clicking row 1's reply button opens ChatScreen's replyDialog, which shows the text of
        // the message being answered.
        chat.getView(1, null, new FrameLayout(activity)).findViewById(R.id.btn_chat_reply).performClick();
        assertEquals("Yes, page 12 of the maths book", ((TextView) chat.replyDialog.findViewById(R.id.message)).getText().toString());
        chat.replyEditText.setText("Done");
        chat.replyDialog.findViewById(R.id.enter_chat_reply).performClick();
        // The Replies table is read only after the dialog has closed. The test expects the
        // answered message's id, 2, there, and the staff user id as ToID.
        waitFor(() -> !chat.replyDialog.isShowing());
        assertEquals("2", service.table("Replies").get(0).getAsJsonObject().get("MessageID").getAsString());
        assertEquals("21", service.lastRequest("ReplyMessage").get("ToID"));
        assertEquals("Done", service.lastRequest("ReplyMessage").get("Message"));

        // messageList is static, so it outlives this activity instance. The test expects back to
        // leave it empty.
        activity.onBackPressed();
        assertTrue(DetailReplyMessageActivity.messageList.isEmpty());
        controller.destroy();
    }

    @Test
    public void refusesAnEmptyReplyAndReloadsAfterAFailedSend() throws Exception {
        serve("messages-chat-refused.json");
        ActivityController<DetailReplyMessageActivity> controller = openChat();
        DetailReplyMessageActivity activity = controller.get();
        // Waits first for the inbox request and then for alertMessageText to become visible, which
        // is the state this fixture's inbox reply leads to. Only then does typing start.
        waitFor(() -> service.calls().contains("GetInBoxMessages"));
        waitFor(() -> activity.alertMessageText.getVisibility() == View.VISIBLE);

        // Whitespace-only input counts as empty: a toast is shown and no ComposeMessage call is
        // made.
        activity.chatEditText.setText("   ");
        activity.enterChatButton.performClick();
        assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
        assertFalse(service.calls().contains("ComposeMessage"));

        activity.chatEditText.setText("Hello");
        activity.enterChatButton.performClick();
        // A failed send raises an AlertDialog, and the typed text is expected to stay in the
        // field.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message sending error.Try again !!",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Hello", activity.chatEditText.getText().toString());
        activity.stopRefreshTimer(); // only the alert's OK may load the thread now
        Thread.sleep(500); // a poll already under way ends first
        // Idling the main looper delivers anything the finished poll posted, so the load count
        // taken next is stable.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the inbox loads before OK is pressed. The wait after the click passes only if OK
        // starts at least one more load.
        int loads = (int) service.calls().stream().filter("GetInBoxMessages"::equals).count();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> service.calls().stream().filter("GetInBoxMessages"::equals).count() > loads);
        controller.destroy();
    }
}
