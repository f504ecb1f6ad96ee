/*
 * Checks the message detail screen in one pass. Two unread messages are stored in the local
 * database, and the activity is opened with the extras for the first. The test then reads back the
 * shown text, the action-bar title and every row's read flag, and presses back. The database rows
 * are the only state shared between setup and the read-flag check, so the insertions must come
 * before the activity is built.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.SchoolDatabaseHelper;
import support.ServiceTest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailMessagesActivityTest extends ServiceTest {

    @Test
    public void showsTheMessageMarksItReadAndReturns565OnBack() {
        SchoolDatabaseHelper db = new SchoolDatabaseHelper(RuntimeEnvironment.getApplication());
        // Both rows start with status 0 and share the last two arguments, so the single query
        // below returns both and can show whether only the displayed one changed.
        db.insertMessage("12", "Sports day", "<b>Sports day</b> on Friday", "12 Mar 2024", 0, "7", "31");
        db.insertMessage("13", "Fees", "Fees due on Monday", "13 Mar 2024", 0, "7", "31");

        // The extras MessagesFragment puts for a tapped message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMessagesActivity.class)
                .putExtra("heading", "Sports day").putExtra("description", "<b>Sports day</b> on Friday")
                .putExtra("date", "12 Mar 2024").putExtra("messageId", "12");
        DetailMessagesActivity activity = Robolectric.buildActivity(DetailMessagesActivity.class, intent).setup().get();

        // The description extra carries HTML markup, and the view is expected to show only its
        // text.
        assertEquals("Sports day on Friday", activity.descriptionView.getText().toString());
        assertEquals("Date : 12 Mar 2024", activity.dateView.getText().toString());
        assertEquals("Messages", activity.getSupportActionBar().getTitle());
        Cursor cursor = db.queryMessages("7", "31");
        int read = 0;
        // Walks every row: the one whose id matches the messageId extra must have status 1, and
        // any other must have 0. Counting the matches makes the test fail if the shown row is
        // missing altogether.
        while (cursor.moveToNext()) {
            boolean isShown = cursor.getString(cursor.getColumnIndex("Message_id")).equals("12");
            assertEquals(isShown ? 1 : 0, cursor.getInt(cursor.getColumnIndex("Message_Status")));
            read += isShown ? 1 : 0;
        }
        assertEquals(1, read);

        // Back is sent as a key event rather than through onBackPressed, so it is the key handler
        // that must finish the activity with result code 565.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(565, shadowOf(activity).getResultCode());
    }
}
