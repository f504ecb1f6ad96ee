/*
 * Covers the monthly attendance screen opened for a tapped month. The test first writes the
 * enrollment and academic-year ids to the default preferences, which the activity sends with its
 * request, as the test's assertions confirm. For a month with records, one table is built: a
 * header row, then per day a date and a morning and an afternoon icon. The text and icon helpers
 * read those cells. For a month without records, a no-data message replaces the table.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class DetailAttendanceActivityTest extends ServiceTest {

    /** The extras AttendanceClickListener puts for a tapped month. */
    private DetailAttendanceActivity open(String name, int month, int year) {
        // MonthID is the month number, 3 for March, sent alongside the display name and year.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAttendanceActivity.class)
                .putExtra("MonthName", name).putExtra("MonthID", month).putExtra("YearId", year);
        return Robolectric.buildActivity(DetailAttendanceActivity.class, intent).setup().get();
    }

    private static String text(TableRow row, int column) {
        return ((TextView) row.getChildAt(column)).getText().toString();
    }

    private static int icon(TableRow row, int column) {
        View icon = ((ViewGroup) row.getChildAt(column)).getChildAt(0);
        // Compares the drawable resource the icon's background was created from, so the check is
        // by resource id and not by image.
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsEachDaysStatusForTheMonthOrNoData() throws Exception {
        serve("messages-attendance.json");
        // commit writes synchronously, so the values are in place before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit()
                .putString("studentEnrollmentIdKey", "31").putString("AcademicyearIdKey", "5").commit();

        DetailAttendanceActivity march = open("March 2024", 3, 2024);
        waitFor(() -> march.attendanceTable.getChildCount() > 0);
        assertEquals("March 2024", march.getSupportActionBar().getTitle());
        // The container holds a single table: one header row plus one row per day in the fixture,
        // so 3 rows for two days.
        TableLayout table = (TableLayout) march.attendanceTable.getChildAt(0);
        assertEquals(3, table.getChildCount());
        TableRow header = (TableRow) table.getChildAt(0);
        assertEquals("Date Morning Afternoon", text(header, 0) + " " + text(header, 1) + " " + text(header, 2));
        TableRow first = (TableRow) table.getChildAt(1);
        TableRow second = (TableRow) table.getChildAt(2);
        assertEquals("01 Mar", text(first, 0));
        // Each half-day column shows a right, wrong or dash icon; the first day is present in the
        // morning and absent in the afternoon.
        assertEquals(R.drawable.ic_action_right, icon(first, 1));
        assertEquals(R.drawable.ic_action_wrong, icon(first, 2));
        assertEquals("02 Mar", text(second, 0));
        assertEquals(R.drawable.ic_action_right, icon(second, 1));
        assertEquals(R.drawable.ic_action_dash, icon(second, 2));
        assertEquals(View.GONE, march.noDataText.getVisibility());
        assertEquals("31", service.lastRequest("GetStudentAttendanceByMonth_New").get("StudentEnrollmentID"));
        assertEquals("5", service.lastRequest("GetStudentAttendanceByMonth_New").get("AcademicYearID"));

        DetailAttendanceActivity april = open("April 2024", 4, 2024);
        // April has no records, so the message becomes visible and the table is hidden.
        waitFor(() -> april.noDataText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, april.attendanceTable.getVisibility());
    }
}
