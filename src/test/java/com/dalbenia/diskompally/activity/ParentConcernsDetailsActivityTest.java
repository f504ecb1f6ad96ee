/*
 * Tests the concern details screen, built from the extras a ticket row sends. A closed ticket the
 * parent is not yet satisfied with shows a satisfaction section. Answering no there needs a reason
 * from a served list and remarks; the screen then posts the update and shows a reply dialog whose
 * OK returns to the ticket list. Close concern posts a satisfied answer instead. Open or already
 * satisfied tickets hide the section, and with no network the reasons list never loads.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ParentConcernsDetailsActivityTest extends ServiceTest {

    /** The extras ConcernAdapter puts for a ticket. */
    static Intent ticket(String status, boolean satisfied) {
        // Every extra the details screen reads is set here. Status and the satisfied flag are the
        // two that decide whether the satisfaction section shows.
        return new Intent(RuntimeEnvironment.getApplication(), ParentConcernsDetailsActivity.class)
                .putExtra("CreatedDate", "05 Jan 2024").putExtra("TicketNumber", "TKT-12")
                .putExtra("ServiceName", "Canteen").putExtra("Message", "Food was cold")
                .putExtra("FileName", "~\\Uploads\\cold lunch.jpg").putExtra("Remarks", "Heater fixed")
                .putExtra("IsSatisfied", satisfied).putExtra("IsZonal", false).putExtra("Status", status)
                .putExtra("ServiceRequestTicketId", 12);
    }

    @Test
    public void closingWithSatisfactionReasonAndRemarksPostsThem() throws Exception {
        serve("concerns-tickets.json");
        ParentConcernRequestsActivityTest.signIn();
        ParentConcernsDetailsActivity activity = Robolectric.buildActivity(ParentConcernsDetailsActivity.class,
                ticket("Closed", false)).setup().get();

        // The reasons spinner gets its adapter only after the served reasons arrive, while the
        // ticket fields come straight from the extras.
        waitFor(() -> activity.spn_reasons.getAdapter() != null);
        assertEquals("Canteen", activity.txv_concern_category.getText().toString());
        assertEquals("Food was cold", activity.txv_details_of_concern.getText().toString());
        // Remarks are shown under a Remarks: line. The attachment list shows only the part after
        // the last backslash, cold lunch.jpg.
        assertEquals("Remarks:\nHeater fixed", activity.txv_etxt_remark.getText().toString());
        assertEquals("TKT-12", activity.getSupportActionBar().getSubtitle());
        assertEquals("cold lunch.jpg", ((TextView) activity.attachmentAdapter.getView(0, null, activity.filePathList)).getText().toString());
        assertEquals(View.VISIBLE, activity.ll_satisfactory.getVisibility());

        // Choosing no, then reason position 1, sets the activity's reason field; the wait confirms
        // the spinner listener has run.
        activity.rbtn_no.performClick();
        activity.spn_reasons.setSelection(1);
        waitFor(() -> "Not resolved".equals(activity.reason));
        activity.edt_remark.setText("Still cold on Monday");
        activity.btn_submit.performClick();
        // The reply dialog appears only after the update request has returned.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        // IsSatisfied goes as 0 for a no answer, alongside the reason, the remarks and the
        // signed-in user id 7.
        assertEquals("0", service.lastRequest("Update_ServiceTicket").get("IsSatisfied"));
        assertEquals("Not resolved", service.lastRequest("Update_ServiceTicket").get("NotSatisfiedReason"));
        assertEquals("Still cold on Monday", service.lastRequest("Update_ServiceTicket").get("Remarks"));
        assertEquals("7", service.lastRequest("Update_ServiceTicket").get("UserID"));
        // The fixture's ticket table is changed too: the row at index 1 now holds the new remarks.
        assertEquals("Still cold on Monday", service.table("Tickets").get(1).getAsJsonObject().get("Remarks").getAsString());

        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK finishes the details screen and starts the ticket list again.
        waitFor(activity::isFinishing);
        assertEquals(ParentConcernRequestsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitNeedsRemarksAndOnlyUnsatisfiedClosedTicketsAsk() throws Exception {
        serve("concerns-tickets.json");
        ParentConcernRequestsActivityTest.signIn();
        ParentConcernsDetailsActivity activity = Robolectric.buildActivity(ParentConcernsDetailsActivity.class,
                ticket("Closed", false)).setup().get();
        waitFor(() -> activity.spn_reasons.getAdapter() != null);
        // With reasons loaded but no remarks typed, submit stops at a toast and never calls the
        // service.
        activity.btn_submit.performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        assertFalse(service.calls().contains("Update_ServiceTicket"));

        // "Close concern" sends the satisfied answer without a reason or remarks
        activity.btn_close_concern.performClick();
        waitFor(() -> service.lastRequest("Update_ServiceTicket") != null);
        // The satisfied answer is sent as 1, against 0 for the no path above.
        assertEquals("1", service.lastRequest("Update_ServiceTicket").get("IsSatisfied"));
        assertEquals("", service.lastRequest("Update_ServiceTicket").get("Remarks"));

        // An open ticket hides the section even when it is not satisfied.
        assertEquals(View.GONE, Robolectric.buildActivity(ParentConcernsDetailsActivity.class, ticket("Open", false))
                .setup().get().ll_satisfactory.getVisibility());
        // A closed ticket already marked satisfied hides it too.
        assertEquals(View.GONE, Robolectric.buildActivity(ParentConcernsDetailsActivity.class, ticket("Closed", true))
                .setup().get().ll_satisfactory.getVisibility());

        // Offline the reasons never load, and submit asks for one
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Remarks are empty here as well, yet the reason toast is the one shown, so the reason is
        // checked first when no reason has been chosen.
        ParentConcernsDetailsActivity offline = Robolectric.buildActivity(ParentConcernsDetailsActivity.class,
                ticket("Closed", false)).setup().get();
        offline.btn_submit.performClick();
        assertEquals("Please select reason", ShadowToast.getTextOfLatestToast());
    }
}
