/*
 * Handles a "Month Year" spinner choice in CalendarFragment. It splits the label into month and
 * year, rebuilds the fragment's day list for that month and resets the selected day and date. It
 * then loads events: when another month is chosen and the local database already has rows for it,
 * they come from the database; otherwise they come from fetchEvents.
 */
package app.announcement;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dalbenia.diskompally.activity.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MonthSelectListener implements AdapterView.OnItemSelectedListener {

    public final CalendarFragment fragment;

    public MonthSelectListener(final CalendarFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long Long_Id) {


        fragment.selectedMonthYear = parent.getItemAtPosition(pos).toString();

        // Everything after the first space becomes the year and everything before it the month
        // name, so the label must hold exactly one space with a numeric year after it.
        final String yearStr = fragment.selectedMonthYear.substring(fragment.selectedMonthYear.indexOf(" ") + 1);

        fragment.selectedYear = Integer.parseInt(yearStr);

        final String monthStr = fragment.selectedMonthYear.substring(0, fragment.selectedMonthYear.indexOf(" "));

        // The month number comes from monthList at the same position, not from the label text, so
        // monthList must stay aligned with the spinner's items.
        fragment.selectedMonth = fragment.monthList.get(pos).getMonthId();

        // GregorianCalendar months are zero-based, hence the -1. For a February in a leap year,
        // getActualMaximum returns 29 and the list below holds "1" to "29".
        GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(yearStr),
                fragment.monthList.get(pos).getMonthId() - 1, 1);

        final int daysInMonth = gc.getActualMaximum(Calendar.DAY_OF_MONTH);

        fragment.dayList.clear();

        for (int d = 1; d <= daysInMonth; d++) {

            fragment.dayList.add(String.valueOf(d));

        }

        ArrayAdapter<String> daysAdapter = new ArrayAdapter<String>(fragment.context,
                R.layout.customlayout, fragment.dayList);

        // The selected day resets to "1" on every month change.
        fragment.selectedDay = fragment.dayList.get(0);

        final Calendar calendar = Calendar.getInstance();

        fragment.currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Combines today's day of the month with the chosen month label, not with selectedDay.
        fragment.selectedDate = fragment.currentDay + " " + fragment.selectedMonthYear;

        // another month than the current one: use stored events when there are any
        if(!(monthStr.equalsIgnoreCase(fragment.currentMonth) && yearStr.equalsIgnoreCase(fragment.currentYear))) {
            // Stored rows are looked up by user, enrollment, month number and year. Rows present
            // means loadCachedEvents, none means fetchEvents, and eventList is cleared before
            // either. The cursor is closed afterwards.
            Cursor cr = fragment.databaseHelper.queryLunchMenu(fragment.userId,
                    fragment.studentEnrollmentId, String.valueOf(fragment.selectedMonth), String.valueOf(fragment.selectedYear));
            if (cr.getCount() > 0) {
                CalendarFragment.eventList.clear();
                CalendarFragment.loadCachedEvents(fragment);
            } else {
                CalendarFragment.eventList.clear();
                CalendarFragment.fetchEvents(fragment);
            }
            cr.close();
        }else{
            // The current month always goes to fetchEvents, without clearing eventList here.
            CalendarFragment.fetchEvents(fragment);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
