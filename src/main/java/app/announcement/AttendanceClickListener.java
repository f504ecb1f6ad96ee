/*
 * Opens DetailAttendanceActivity for one month-year entry of the attendance month list when its
 * view is clicked. The adapter's host supplies the context and starts the activity. The month name
 * and the numeric month and year ids from the MonthYearSelection are passed as extras under
 * MonthName, MonthID and YearId.
 */
package app.announcement;

import android.content.Intent;
import android.view.View;

import com.dalbenia.diskompally.activity.DetailAttendanceActivity;

import app.model.MonthYearSelection;

public class AttendanceClickListener implements View.OnClickListener{
    public final AttendanceFragment.MonthListAdapter attendanceFragment;
    public final MonthYearSelection monthSelection;
    public AttendanceClickListener(AttendanceFragment.MonthListAdapter fragment, MonthYearSelection monthYearSelection) {
        attendanceFragment = fragment;
        monthSelection = monthYearSelection;
    }

    @Override
    public void onClick(View v) {
        String monthName = monthSelection.getMonthName();
        int monthNumber = monthSelection.getMonthId();
        int year = monthSelection.getYearId();
        Intent detailIntent = new Intent(attendanceFragment.host.context, DetailAttendanceActivity.class);
        detailIntent.putExtra("MonthName", monthName);
        detailIntent.putExtra("MonthID", monthNumber);
        detailIntent.putExtra("YearId", year);
        attendanceFragment.host.startActivity(detailIntent);
    }

}
