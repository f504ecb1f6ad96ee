/*
 * Shows a month's lunch menu for the student: the spinner lists January to December of the current
 * year, and the list below shows the days of the picked month. The menu comes either from the
 * local database through loadCachedEvents or from the service through fetchEvents and
 * LunchMenuTask, which also stores each fetched day. Both paths refill the static eventList in
 * place and call showMenu, because the list view's adapter is bound once to that list and then
 * only notified. selectedMonth and selectedYear must be set before either path runs.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.adapter.EventListAdapter;
import app.db.SchoolDatabaseHelper;
import app.listeners.SchoolApi;
import app.model.CalendarEvent;
import app.model.MonthYearSelection;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The lunch menu ("lunchmenu"): the months of this year in a spinner, the current one picked, and
 * the menu of each day of the picked month (GetStudentLunchDetails_App). Fetched menus are kept in
 * the LunchMenu table; another month than the current one is shown from there when it has rows
 * (MonthSelectListener).
 */
public class CalendarFragment extends Fragment {

    /** The days shown, of the picked month. */
    public static ArrayList<CalendarEvent> eventList = new ArrayList<>();

    public Context context;
    public Activity activity;
    public SchoolDatabaseHelper databaseHelper;
    public String userId, studentEnrollmentId, branchId;
    public List<MonthYearSelection> monthList = new ArrayList<>();
    public List<String> dayList = new ArrayList<>();
    public String selectedMonthYear, selectedDay, selectedDate, currentMonth, currentYear;
    /**
     * selectedMonth and selectedYear are the month and year filter in loadCachedEvents and the
     * request values in fetchEvents.
     */
    public int selectedMonth, selectedYear, currentDay;
    public Spinner monthSpinner;
    public ListView listView;
    public TextView noDataText;
    public LoadingDialog loadingDialog;

    public CalendarFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = preferences.getString("UseridKey", "");
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", "");
        branchId = preferences.getString("BranchIdKey", "");
        databaseHelper = new SchoolDatabaseHelper(context);
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        noDataText = getView().findViewById(R.id.txv_events_no_data);
        listView = getView().findViewById(R.id.lv_events);
        // eventList is static and outlives this fragment, so it is emptied before the adapter is
        // bound to it.
        eventList.clear();
        listView.setAdapter(new EventListAdapter(context, eventList));

        Calendar today = Calendar.getInstance();
        String[] monthNames = new DateFormatSymbols(Locale.US).getMonths();
        currentMonth = monthNames[today.get(Calendar.MONTH)];
        currentYear = String.valueOf(today.get(Calendar.YEAR));
        // Twelve entries with month numbers 1 to 12 in the current year, so spinner index i holds
        // month i + 1.
        for (int month = 1; month <= 12; month++) {
            monthList.add(new MonthYearSelection(monthNames[month - 1], month, today.get(Calendar.YEAR)));
        }
        monthSpinner = getView().findViewById(R.id.spn_event_types);
        monthSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.customlayout, monthList));
        // Calendar.MONTH is zero-based like the spinner index: in March it is 2, which selects the
        // March entry whose month number is 3.
        monthSpinner.setSelection(today.get(Calendar.MONTH));
        monthSpinner.setOnItemSelectedListener(new MonthSelectListener(this));
    }

    /** Shows the picked month's menu as kept in the LunchMenu table. */
    public static void loadCachedEvents(CalendarFragment fragment) {
        // Rows are matched on user, enrollment, month and year, all as strings. The Menu_Duration
        // column fills the slot that LunchDate fills when fetched, and the last two fields stay
        // null.
        Cursor cursor = fragment.databaseHelper.queryLunchMenu(fragment.userId, fragment.studentEnrollmentId,
                String.valueOf(fragment.selectedMonth), String.valueOf(fragment.selectedYear));
        // The list is emptied even when no rows match, so a month with nothing stored shows the
        // no-data text.
        eventList.clear();
        while (cursor.moveToNext()) {
            eventList.add(new CalendarEvent(cursor.getString(cursor.getColumnIndexOrThrow("Menu_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Menu_Heading")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Menu_Description")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Menu_Duration")), null, null));
        }
        cursor.close();
        fragment.showMenu();
    }

    /** Fetches the picked month's menu from the service, shows it and keeps it. */
    public static void fetchEvents(CalendarFragment fragment) {
        if (ViewUtils.isNetworkAvailable(fragment.context)) {
            // The month and year are passed as arguments, so the task keeps the values requested
            // even if the selection changes before it finishes.
            fragment.new LunchMenuTask().execute(fragment.selectedMonth, fragment.selectedYear);
        } else {
            Toast.makeText(fragment.context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showMenu() {
        ((EventListAdapter) listView.getAdapter()).notifyDataSetChanged();
        noDataText.setVisibility(eventList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public class LunchMenuTask extends AsyncTask<Integer, Void, SoapObject> {
        private int month, year;

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected SoapObject doInBackground(Integer... monthYear) {
            month = monthYear[0];
            year = monthYear[1];
            try {
                return SchoolApi.getStudentLunchDetailsApp(context, Integer.parseInt(branchId),
                        Integer.parseInt(studentEnrollmentId), month, year);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // On failure the error is shown and eventList is left untouched, so the previous
            // month's rows stay on screen.
            if (response == null || response.getProperty("GetStudentLunchDetails_AppResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            eventList.clear();
            try {
                JSONArray array = new JSONArray(response.getProperty("GetStudentLunchDetails_AppResult").toString());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject day = array.getJSONObject(i);
                    // optString gives an empty string for a missing key, so incomplete days are
                    // still shown and stored.
                    CalendarEvent menu = new CalendarEvent(day.optString("LunchID"), day.optString("MenuName"),
                            day.optString("Description"), day.optString("LunchDate"), null, null);
                    eventList.add(menu);
                    // Each day is written as soon as it is parsed, so a failure partway through
                    // leaves the earlier days both shown and stored.
                    databaseHelper.insertLunchMenu(menu.getId(), menu.getHeading(), menu.getDescription(), menu.getDate(),
                            userId, studentEnrollmentId, String.valueOf(month), String.valueOf(year));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure and shows whatever was added.
            showMenu();
        }
    }
}
