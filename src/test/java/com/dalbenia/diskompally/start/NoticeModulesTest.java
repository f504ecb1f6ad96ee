/*
 * Tests the notice modules against the modules-notice.json data, each opened with openModule and
 * checked for what it shows, what it sent to the service and which detail screen a tap starts.
 * Rows are read by asking a list's adapter for a view. Cards are read by laying out a recycler
 * view at a fixed size so that its view holders exist. text then pulls a TextView's text from
 * either. started removes the next intent from the application's queue and checks its target
 * before the test reads its extras. Tests that depend on today's date or month accept the value
 * from before or after the call, so a run that crosses a day or month boundary still passes.
 */
package com.dalbenia.diskompally.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.diskompally.activity.DetailAnnouncementActivity;
import com.dalbenia.diskompally.activity.DetailAssignmentActivity;
import com.dalbenia.diskompally.activity.DetailDairyActivity;
import com.dalbenia.diskompally.activity.DetailEventActivity;
import com.dalbenia.diskompally.activity.DetailGalleryActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.announcement.AnnouncementFragment;
import app.announcement.CalendarFragment;
import app.announcement.EventCalendarFragment;
import app.announcement.GalleryListFragment;
import app.announcement.MonthlyEventsFragment;
import app.announcement.ScrollHostActivity;
import app.announcement.SmsMessagesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import support.ModuleTest;

/** The notice modules, each opened as the home menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class NoticeModulesTest extends ModuleTest {

    @Before
    public void serveModules() throws Exception {
        serve("modules-notice.json");
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the id is not found.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row i of a list as its adapter shows it. */
    static View row(ListView list, int i) {
        // For a list with header views this is the wrapping adapter, so positions count the header
        // too.
        Adapter adapter = list.getAdapter();
        return adapter.getView(i, null, list);
    }

    /** Card i of a laid-out recycler view. */
    static View card(RecyclerView list, int i) {
        // Measures exactly 480 by 4000 pixels and lays out so the recycler view binds holders for
        // the cards that fit; a position outside that area has no holder,
        // findViewHolderForAdapterPosition returns null, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static Intent started(NavigationActivity activity, Class<?> detail) {
        // If nothing was started, the intent is null and the next line throws NullPointerException
        // rather than failing an assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void announcementsSearchAndLoadMore() {
        NavigationActivity activity = openModule("announcements", "Notices");
        AnnouncementFragment fragment = (AnnouncementFragment) shown(activity);
        // The search view is awaited too because the test types into it right away.
        waitFor(() -> fragment.recyclerView.getAdapter() != null && fragment.searchView != null);
        assertEquals("Notices", activity.getTitle().toString());
        assertEquals("Notices", activity.navigationView.getMenu().getItem(0).getTitle().toString());
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Annual Day", text(card(fragment.recyclerView, 0), R.id.txv_subject));
        assertEquals("Wear white", text(card(fragment.recyclerView, 1), R.id.txv_desc));

        // Only the second notice mentions "white", in its description. The count is checked
        // straight after setQuery with no wait, so filtering must happen synchronously.
        fragment.searchView.setQuery("white", false);
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Sports Meet", text(card(fragment.recyclerView, 0), R.id.txv_subject));
        // Clearing the query restores the full list before loading more, so the counts below
        // include every notice.
        fragment.searchView.setQuery("", false);

        fragment.loadMoreText.performClick();
        waitFor(() -> fragment.announcements.size() == 4);
        // The load-more request is checked for the id it was sent with; the two further notices it
        // returns bring the total to four.
        assertEquals("11", service.lastRequest("Get_announcements_new").get("MinAnnouncementID"));
        assertEquals(4, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Holiday", text(card(fragment.recyclerView, 3), R.id.txv_subject));

        // Card 3 is one of the notices added by load more, so its extras come from the second
        // reply.
        card(fragment.recyclerView, 3).performClick();
        Intent intent = started(activity, DetailAnnouncementActivity.class);
        assertEquals("8", intent.getStringExtra("id"));
        assertEquals("School closed", intent.getStringExtra("description"));
        assertEquals("Office", intent.getStringExtra("announcefrom"));
    }

    @Test
    public void assignmentsOpenTheirDetails() {
        NavigationActivity activity = openModule("assignments", "");
        // getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_assignments)).getRefreshableView();
        // the pull-to-refresh list wraps the rows between its header and footer
        waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        assertEquals("Assignments", activity.getTitle().toString());
        // Position 0 is the header, so row 1 is the first assignment and row 2 the second.
        assertEquals("Fractions", text(row(list, 1), R.id.txv_assignment_heading));
        assertEquals("English", text(row(list, 2), R.id.txv_assignment_subject));

        // Calls the long-click listener directly for the second assignment; afterwards the
        // more-info action must exist in the activity's views for findViewById to return it.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 2), 2, 2);
        activity.findViewById(R.id.action_more_info).performClick();
        Intent intent = started(activity, DetailAssignmentActivity.class);
        assertEquals("30", intent.getStringExtra("id"));
        assertEquals("Essay", intent.getStringExtra("heading"));
        assertEquals("18 Dec 2026", intent.getStringExtra("due"));
        assertEquals("Submitted", intent.getStringExtra("status"));
    }

    @Test
    public void classDiaryShowsTodaysCards() {
        // Uses the same day pattern and fixed locale as the value the request is compared with.
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String before = day.format(new Date());
        NavigationActivity activity = openModule("classdiary", "");
        ScrollHostActivity fragment = (ScrollHostActivity) shown(activity);
        waitFor(() -> fragment.diaries.size() == 2);
        assertEquals("Daily Diary", activity.getTitle().toString());
        assertEquals("Science", text(card(fragment.recyclerView, 0), R.id.txv_subject));
        assertEquals("Table of 7", text(card(fragment.recyclerView, 1), R.id.txv_home_work));
        String sent = service.lastRequest("Get_StudentDairy").get("Date");
        // The date is taken both before and after opening, so either value is accepted if the day
        // changes in between.
        assertTrue(sent.equals(before) || sent.equals(day.format(new Date())));
        assertEquals("6", service.lastRequest("Get_StudentDairy").get("AcademicYearID"));

        // Tapping the homework part of the card, not the card itself, is what makes the detail
        // open with From set to HomeWork.
        card(fragment.recyclerView, 1).findViewById(R.id.ll_home_work).performClick();
        Intent intent = started(activity, DetailDairyActivity.class);
        assertEquals("HomeWork", intent.getStringExtra("From"));
        assertEquals("Table of 7", intent.getStringExtra("HomeWork"));
        assertEquals(6, intent.getIntExtra("DairyId", 0));
    }

    @Test
    public void galleryOpensAnEvent() {
        NavigationActivity activity = openModule("gallery", "");
        GalleryListFragment fragment = (GalleryListFragment) shown(activity);
        // This fragment's list is a recycler view, so the wait goes through its adapter's item
        // count.
        waitFor(() -> fragment.adapter.getItemCount() == 2);
        assertEquals("Picnic", text(card(fragment.recyclerView, 1), R.id.txv_gallery_heading));
        card(fragment.recyclerView, 1).performClick();
        Intent intent = started(activity, DetailGalleryActivity.class);
        assertEquals("4", intent.getStringExtra("id"));
        assertEquals("Picnic", intent.getStringExtra("heading"));
        assertEquals("01 Nov 2026", intent.getStringExtra("date"));
    }

    @Test
    public void eventCalendarOpensAnEvent() {
        NavigationActivity activity = openModule("eventcalendar", "");
        EventCalendarFragment fragment = (EventCalendarFragment) shown(activity);
        waitFor(() -> fragment.events.size() == 2);
        assertEquals("Science Fair", text(row(fragment.listView, 1), R.id.txv_event_heading));
        assertEquals("V A", text(row(fragment.listView, 0), R.id.txv_event_detail));
        // Passes the row view and the position, with the position doubling as the id.
        fragment.listView.performItemClick(row(fragment.listView, 1), 1, 1);
        Intent intent = started(activity, DetailEventActivity.class);
        assertEquals("6", intent.getStringExtra("id"));
        assertEquals("Science Fair", intent.getStringExtra("eventName"));
        assertEquals("All", intent.getStringExtra("className"));
        assertEquals("18 Dec 2026", intent.getStringExtra("createdDate"));
    }

    @Test
    public void monthlyEventsByTypeOpenAnEvent() {
        NavigationActivity activity = openModule("monthlyevents", "");
        MonthlyEventsFragment fragment = (MonthlyEventsFragment) shown(activity);
        waitFor(() -> fragment.events.size() == 2);
        Spinner types = fragment.typeSpinner;
        assertEquals(3, types.getCount());
        assertEquals("Cultural", types.getItemAtPosition(1));
        // The spinner's second entry is sent as EventTypeID 2, so the request carries the type's
        // id and not its position.
        types.setSelection(1);
        // The new selection triggers another request, so the test waits for the list to drop from
        // two events to one.
        waitFor(() -> fragment.events.size() == 1);
        assertEquals("2", service.lastRequest("get_MonthlyEventsList").get("EventTypeID"));
        assertEquals("Annual Day", text(row(fragment.listView, 0), R.id.txv_event_heading));
        fragment.listView.performItemClick(row(fragment.listView, 0), 0, 0);
        Intent intent = started(activity, DetailEventActivity.class);
        assertEquals("5", intent.getStringExtra("id"));
        assertEquals("x.jpg", intent.getStringExtra("filepath"));
    }

    @Test
    public void smsMessagesAreListedAndSearched() {
        NavigationActivity activity = openModule("smsmessages", "");
        SmsMessagesFragment fragment = (SmsMessagesFragment) shown(activity);
        waitFor(() -> fragment.listView.getAdapter() != null && fragment.searchView != null);
        assertEquals("SMS", activity.getTitle().toString());
        assertEquals("20", service.lastRequest("GET_SMSToStudent").get("StudentEnrollmentID"));
        assertEquals("Fee due by 20 Dec", text(row(fragment.listView, 2), R.id.txv_message_description));

        fragment.searchView.setQuery("monday", false);
        // messages is a static field, so it holds the list left by the last SmsMessagesFragment
        // that set it.
        assertEquals(1, SmsMessagesFragment.messages.size());
        assertEquals("10 Dec 2026", text(row(fragment.listView, 1), R.id.txv_message_date));
    }

    @Test
    public void lunchMenuOfTheCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1: the first month, 0, is sent as "1".
        String before = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
        NavigationActivity activity = openModule("lunchmenu", "");
        CalendarFragment fragment = (CalendarFragment) shown(activity);
        // eventList is static on CalendarFragment, so this checks state the fragment shares
        // through the class.
        waitFor(() -> CalendarFragment.eventList.size() == 2);
        assertEquals("Lunch Menu", activity.getTitle().toString());
        assertEquals("Chapati", text(row(fragment.listView, 1), R.id.txv_event_heading));
        assertEquals("With curd", text(row(fragment.listView, 0), R.id.txv_event_detail));
        String sent = service.lastRequest("GetStudentLunchDetails_App").get("Month");
        // Accepts the month from before or after opening in case the month changes in between.
        assertTrue(sent.equals(before) || sent.equals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1)));
        assertEquals("2", service.lastRequest("GetStudentLunchDetails_App").get("BranchID"));
    }
}
