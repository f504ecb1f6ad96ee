/*
 * Checks that the transport notifications screen fetches the student's notifications from the
 * start.json fixture and shows them in its list.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ModuleTest;

@RunWith(RobolectricTestRunner.class)
public class TransportNotificationsActivityTest extends ModuleTest {

    @Test
    public void listsTheStudentsTransportNotifications() throws Exception {
        serve("start.json");
        signIn();
        TransportNotificationsActivity screen = Robolectric.buildActivity(TransportNotificationsActivity.class).setup().get();
        // The adapter is set only when the response arrives, so the wait comes before counting
        // rows.
        waitFor(() -> screen.notificationListView.getAdapter() != null);
        assertEquals(2, screen.notificationListView.getAdapter().getCount());
        // Row 1 is bound straight from the adapter, so no layout is needed to read its message and
        // timestamp.
        View row = screen.notificationListView.getAdapter().getView(1, null, screen.notificationListView);
        assertEquals("Bus 4 reached school", ((TextView) row.findViewById(R.id.txv_message)).getText().toString());
        assertEquals("12/05/2026 08:20", ((TextView) row.findViewById(R.id.txv_date)).getText().toString());
        assertEquals(View.GONE, screen.noDataView.getVisibility());
        // The request carries the signed-in student's enrollment id.
        assertEquals("20", service.lastRequest("GetTransportNotifications_GPS").get("StudentEnrollmentID"));
    }
}
