/*
 * Opens each student module of the home menu through NavigationActivity against a school service
 * loaded with modules-student.json. It checks the parameters each screen sent, the rows it shows
 * and the detail screen a tap starts. Every test follows the same order: open the module, wait on
 * the main looper until the screen's own field shows the data has arrived, read the last request,
 * compare row texts flattened by texts, then tap and check the started intent. The ids in the
 * requests come from the student ModuleTest.signIn stores: user 10, enrollment 20, organisation 1,
 * branch 2, class 4, section 5, academic year 6.
 */
package com.dalbenia.diskompally.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.announcement.AnecdotesFragment;
import app.announcement.AttendanceFragment;
import app.announcement.ChatFragment;
import app.announcement.DayTimeTableFragment;
import app.announcement.HealthFragment;
import app.announcement.LibraryFragment;
import app.announcement.MessagesFragment;
import app.announcement.TimetableFragment;
import app.announcement.TransportFragment;

import com.dalbenia.diskompally.activity.BusTrackingActivity;
import com.dalbenia.diskompally.activity.DetailAttendanceActivity;
import com.dalbenia.diskompally.activity.DetailLibraryActivity;
import com.dalbenia.diskompally.activity.DetailMessagesActivity;
import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.R;

import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ModuleTest;

/** The student's modules of the home menu: each opened as a menu tap opens it, against the service's replies. */
@RunWith(RobolectricTestRunner.class)
public class StudentModulesTest extends ModuleTest {

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test gets a newly started service with the same data;
        // the base class stops it afterwards.
        serve("modules-student.json");
    }

    /** Opens the module, waits for the drawer menu and returns the module screen. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(String menuName, String title) {
        NavigationActivity activity = openModule(menuName, title);
        // Two entries show that the drawer menu has been built. Only then is the title check below
        // reliable, since the module's data and title are set after the activity returns.
        waitFor(() -> activity.menuItems.size() == 2);
        assertEquals(title, activity.getTitle().toString());
        // F is taken from the variable the result is assigned to, so asking for the wrong fragment
        // type fails with a ClassCastException at the caller, not here.
        return (F) shown(activity);
    }

    /** The texts a view shows, in order, joined by "|". */
    private static String texts(View view) {
        // A TextView, buttons included, ends the walk: its text is taken whole, line breaks kept,
        // and nothing below it is visited.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                // The separator goes only between two non-empty parts, so empty views vanish:
                // children with texts A, empty and B give A|B, not A||B.
                out.append(out.length() > 0 && child.length() > 0 ? "|" : "").append(child);
            }
        }
        return out.toString();
    }

    private static String row(Adapter adapter, int position, ViewGroup parent) {
        // A new row is built on each call, with no view to reuse, and the list as parent so the
        // row is laid out as the list would lay it out.
        return texts(adapter.getView(position, null, parent));
    }

    private static Intent started(Class<?> screen) {
        // Robolectric removes the intent it returns from its record of started activities, so each
        // call checks a different start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Map<String, String> request(String operation) {
        // Tests read the result as the named parameters of that operation's latest call; for
        // example, UserId of Parent_get_messages is the stored user 10.
        return service.lastRequest(operation);
    }

    @Test
    public void messagesListsTheParentsMessagesNewestFirstAndOpensOne() {
        MessagesFragment messages = open("messages", "My Messages");
        waitFor(() -> messages.adapter != null);
        assertEquals("10", request("Parent_get_messages").get("UserId"));
        assertEquals(2, messages.adapter.getCount());
        assertEquals("PTM|Parents meet on Saturday|09 Mar 2024", row(messages.adapter, 0, messages.listView));
        assertEquals("Bus late|Route 4 runs 20 minutes late|03 Mar 2024", row(messages.adapter, 1, messages.listView));

        // Adding the header count turns data row 1 into the list position the click listener
        // receives. So the second message, Bus late, is opened whatever headers the list has.
        messages.listView.performItemClick(null, messages.listView.getHeaderViewsCount() + 1, 0);
        Intent detail = started(DetailMessagesActivity.class);
        assertEquals("Bus late", detail.getStringExtra("heading"));
        assertEquals("Route 4 runs 20 minutes late", detail.getStringExtra("description"));
        assertEquals("03 Mar 2024", detail.getStringExtra("date"));
        assertEquals("5", detail.getStringExtra("messageId"));
    }

    @Test
    public void timetableShowsTheSubjectsOfTheTappedDay() {
        TimetableFragment timetable = open("timetable", "Timetable");
        waitFor(() -> timetable.viewPager.getAdapter() != null);
        assertEquals("20", request("Get_StudentTimeTable").get("StudentEnrollmentID"));
        assertEquals("6", request("Get_StudentTimeTable").get("AcademicYearID"));
        // Day 0 shows four cells in table order (Maths, -NA-, Science, -NA-), while day 1 has only
        // Art and -NA-.
        assertEquals("Maths|-NA-|Science|-NA-", dayShown(timetable, 0));
        assertEquals("Art|-NA-", dayShown(timetable, 1));
    }

    /** Taps the day's tab and returns the rows its page shows. */
    private static String dayShown(TimetableFragment timetable, int day) {
        timetable.tabLayout.getTabAt(day).select();
        waitFor(() -> timetable.viewPager.getCurrentItem() == day);
        // The day pages are looked up in the activity's fragment manager. More than one can be
        // attached at once, so the visible hint picks the page on screen.
        for (Fragment page : timetable.getActivity().getSupportFragmentManager().getFragments()) {
            if (page instanceof DayTimeTableFragment && page.getUserVisibleHint()) {
                return texts((TableLayout) page.getView().findViewById(R.id.tl_attendance));
            }
        }
        throw new AssertionError("no day page shown");
    }

    @Test
    public void libraryListsTheBookLogAndOpensABook() {
        LibraryFragment library = open("library", "Library");
        waitFor(() -> library.bookAdapter != null);
        assertEquals("1", request("GetBooksLog_App").get("OrganisationID"));
        assertEquals(2, library.bookAdapter.getCount());
        assertEquals("Malgudi Days|R. K. Narayan|Issued", row(library.bookAdapter, 0, library.listView));
        assertEquals("Wings of Fire|A. P. J. Abdul Kalam|Returned", row(library.bookAdapter, 1, library.listView));

        library.listView.performItemClick(null, library.listView.getHeaderViewsCount() + 1, 0);
        Intent detail = started(DetailLibraryActivity.class);
        assertEquals("Wings of Fire", detail.getStringExtra("BookTitle"));
        assertEquals("A. P. J. Abdul Kalam", detail.getStringExtra("Author"));
        assertEquals("Returned", detail.getStringExtra("BookStatus"));
        assertEquals("02 Feb 2024", detail.getStringExtra("IssueDate"));
        assertEquals("14 Feb 2024", detail.getStringExtra("ReturnDate"));
        assertEquals("A-102", detail.getStringExtra("AccessNumber"));
    }

    @Test
    public void attendanceShowsThisMonthAndTheYearsMonthsAndOpensOne() {
        // The two calendars bracket the screen's own reading of the date, so the test still passes
        // if the month changes while the module opens.
        Calendar before = Calendar.getInstance();
        AttendanceFragment attendance = open("attendance", "Attendance");
        waitFor(() -> attendance.listView.getAdapter() != null);
        assertEquals("20", request("GetStudentAttendance").get("StudentEnrollmentID"));
        String month = request("GetStudentAttendance").get("month") + "/" + request("GetStudentAttendance").get("year");
        Calendar after = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: July gives MONTH 6, and the request must
        // carry month 7.
        assertTrue(month.equals((before.get(Calendar.MONTH) + 1) + "/" + before.get(Calendar.YEAR))
                || month.equals((after.get(Calendar.MONTH) + 1) + "/" + after.get(Calendar.YEAR)));
        assertEquals("2", request("get_AcademicMonths").get("BranchID"));
        // 20 present days of 22 is 90.909...%, shown with one decimal as 90.9%.
        assertEquals("This month: present 20 of 22 days (90.9%)", attendance.summaryText.getText().toString());
        Adapter months = attendance.listView.getAdapter();
        assertEquals(2, months.getCount());
        assertEquals("June 2024", row(months, 0, attendance.listView));

        // The row view itself is clicked, not the list item, so this relies on the adapter setting
        // the click listener in getView. Row 1 is July 2024, giving int extras MonthID 7 and
        // YearId 2024.
        months.getView(1, null, attendance.listView).performClick();
        Intent detail = started(DetailAttendanceActivity.class);
        assertEquals("July 2024", detail.getStringExtra("MonthName"));
        assertEquals(7, detail.getIntExtra("MonthID", 0));
        assertEquals(2024, detail.getIntExtra("YearId", 0));
    }

    @Test
    public void healthShowsTheDetailsAndEachCheckUp() {
        HealthFragment health = open("health", "Health");
        waitFor(() -> health.historyLayout.getChildCount() > 0);
        assertEquals("1", request("GET_StudentHealthHistory").get("OrganisationID"));
        // Each label and value pair sits on its own line inside one text, so the details have no |
        // while the history has one | between its two check-ups.
        assertEquals("Height : 132 cm\nBloodGroup : B+", texts(health.detailsLayout));
        assertEquals("Date : 10 Jan 2024\nRemarks : Eyes fine|Date : 12 Feb 2024\nRemarks : Mild cold",
                texts(health.historyLayout));
    }

    @Test
    public void anecdotesListsTheRecordsOfTheStudent() {
        AnecdotesFragment anecdotes = open("anecdotes", "Anecdotes");
        waitFor(() -> anecdotes.listView.getAdapter() != null);
        assertEquals("5", request("Get_StudentAnecdotes").get("BranchSectionID"));
        Adapter rows = anecdotes.listView.getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Asha Rao|Helped a classmate|By Anita at 04 Mar 2024", row(rows, 0, anecdotes.listView));
        assertEquals("Asha Rao|Led the assembly|By Mohan at 08 Mar 2024", row(rows, 1, anecdotes.listView));
    }

    @Test
    public void transportShowsEachRecordAndTracksTheBusThatHasATrackingPage() {
        TransportFragment transport = open("transportinfo", "Transport");
        waitFor(() -> transport.transportLayout.getChildCount() > 0);
        assertEquals("4", request("GetStudentTransportInfo_App").get("ClassID"));
        // Track Bus follows only the Route 4 record, so only that record offers a tracking page.
        assertEquals("RouteName : Route 4\nStopName : Gandhi Nagar|Track Bus|RouteName : Route 9\nStopName : Lake View",
                texts(transport.transportLayout));

        transport.transportLayout.getChildAt(1).performClick();
        assertEquals("http://127.0.0.1/track/4", started(BusTrackingActivity.class).getStringExtra("DeviceId"));
    }

    @Test
    public void chatListsTheTeachersOfTheSectionAndOpensAThread() {
        ChatFragment chat = open("chat", "Chat");
        waitFor(() -> chat.listView.getAdapter() != null);
        assertEquals("10", request("GeClassTeacherAndSubjectTeachers").get("StudentUserID"));
        ListView list = chat.listView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Anita Rao|Class Teacher-Maths", row(list.getAdapter(), 0, list));
        assertEquals("Mohan Das|Subject Teacher-Science", row(list.getAdapter(), 1, list));

        // Position 1 is used as is, with no header count added, so this assumes the chat list has
        // no header views; it opens the second teacher, Mohan Das.
        list.performItemClick(null, 1, 1);
        Intent thread = started(DetailReplyMessageActivity.class);
        assertEquals("Mohan Das", thread.getStringExtra("StaffName"));
        assertEquals("S22", thread.getStringExtra("StaffCode"));
        assertEquals("22", thread.getStringExtra("StaffCode1"));
        assertEquals("Science", thread.getStringExtra("SubjectName"));
        assertEquals("Subject Teacher", thread.getStringExtra("Type"));
        assertEquals(22, thread.getIntExtra("UserID", 0));
        assertEquals(5, thread.getIntExtra("BranchSectionID", 0));
    }
}
