/*
 * Covers the event detail screen. event builds its intent by calling the real openEvent on a bare
 * host activity and capturing the started intent, so the extras match what an event tap sends. The
 * test checks the heading and class, that an image path becomes a single media attachment, and
 * that a blank path leaves the static file list empty and sets no adapter.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.announcement.EventCalendarFragment;
import app.model.CalendarEvent;

@RunWith(RobolectricTestRunner.class)
public class DetailEventActivityTest {

    /** The extras an event row's tap puts (EventCalendarFragment.openEvent). */
    static Intent event(String filePath) {
        CalendarEvent event = new CalendarEvent("5", "Sports Day", "", "05 Dec 2026", "Class 4 A", filePath);
        // Only create is called on the host, which is enough to start an activity from it and
        // capture the intent.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        EventCalendarFragment.openEvent(host, event);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsTheEventAndItsAttachment() {
        DetailEventActivity activity = Robolectric.buildActivity(DetailEventActivity.class,
                event("http://127.0.0.1/Events\\sports day.jpg")).setup().get();

        assertEquals("Sports Day", activity.headingView.getText().toString());
        assertEquals("Class 4 A", activity.classView.getText().toString());
        assertEquals(1, activity.filePathListView.getAdapter().getCount());
        assertEquals("http://127.0.0.1/Events/sports%20day.jpg", DetailEventActivity.filePathList.get(0).getName());
        View row = activity.filePathListView.getAdapter().getView(0, null, activity.filePathListView);
        // An image is shown in the media frame, not in the document layout.
        assertEquals(View.VISIBLE, row.findViewById(R.id.fl_attachment_media).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_attachment_document).getVisibility());

        // A path of one space counts as no attachment: the static list is emptied and no adapter
        // is set.
        DetailEventActivity without = Robolectric.buildActivity(DetailEventActivity.class, event(" ")).setup().get();
        assertEquals(0, DetailEventActivity.filePathList.size());
        assertNull(without.filePathListView.getAdapter());
    }
}
