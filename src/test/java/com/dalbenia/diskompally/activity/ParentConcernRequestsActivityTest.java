/*
 * Tests the concern tickets screen, whose tabs come from the statuses the service returns rather
 * than a fixed list. Each tab has a pager page holding a list of that status's tickets. The
 * helpers select a tab, wait until its fragment's view and adapter exist, then read the list.
 * Tapping a ticket row opens the details screen with the ticket's fields passed as extras.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.announcement.ParentConcernsFragment;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class ParentConcernRequestsActivityTest extends ServiceTest {

    /**
     * Stores the user, enrollment, organization, branch and academic-year ids the concern screens
     * read, and grants the two storage permissions up front. Other tests reuse this helper.
     */
    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().putString("UseridKey", "7")
                .putString("studentEnrollmentIdKey", "101").putString("orgnizationIdKey", "3")
                .putString("BranchIdKey", "2").putString("AcademicyearIdKey", "9").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** The list shown on the page of the tab at this position, once its tickets have loaded. */
    static ListView page(ParentConcernRequestsActivity activity, int position) {
        activity.tabLayout.getTabAt(position).select();
        // A page's fragment can exist before its view, and the view before its adapter, so both
        // are checked.
        waitFor(() -> pageList(activity, position) != null && pageList(activity, position).getAdapter() != null);
        return pageList(activity, position);
    }

    private static ListView pageList(ParentConcernRequestsActivity activity, int position) {
        // instantiateItem hands back the fragment the pager holds for that position; getView stays
        // null until that fragment has created its view.
        Fragment page = (Fragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, position);
        return page.getView() == null ? null : page.getView().findViewById(R.id.lst_concerns);
    }

    @Test
    public void tabsAreTheServiceStatusesEachListingItsTickets() throws Exception {
        serve("concerns-tickets.json");
        signIn();
        ParentConcernRequestsActivity activity = Robolectric.buildActivity(ParentConcernRequestsActivity.class).setup().get();

        waitFor(() -> activity.tabLayout.getTabCount() == 3);
        assertEquals("All", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Open", activity.tabLayout.getTabAt(1).getText());
        assertEquals("Closed", activity.tabLayout.getTabAt(2).getText());

        // The All tab lists both tickets, while Closed lists only one.
        assertEquals(2, page(activity, 0).getAdapter().getCount());
        ListView closed = page(activity, 2);
        assertEquals(1, closed.getAdapter().getCount());

        android.view.View row = closed.getAdapter().getView(0, null, closed);
        assertEquals("TKT-12", ((TextView) row.findViewById(R.id.txv_ticket_number)).getText().toString());
        // The click is made on the built row view itself, and that alone starts the details
        // screen.
        row.performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ParentConcernsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(12, details.getIntExtra("ServiceRequestTicketId", 0));
        assertEquals("Closed", details.getStringExtra("Status"));
        // The file name travels as the raw stored path, backslashes included.
        assertEquals("~\\Uploads\\cold lunch.jpg", details.getStringExtra("FileName"));
    }
}
