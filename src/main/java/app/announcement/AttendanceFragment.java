/*
 * Fetches two things in one background task: the months of the academic year for the student's
 * organisation and branch, and the attendance summary for the current calendar month.
 * onActivityCreated reads the ids from shared preferences, binds the views and starts
 * AttendanceLoadTask when the network is up. onPostExecute shows the summary as text and fills the
 * months list, which MonthListAdapter turns into tappable rows. Both results must be present, or
 * only the error is shown.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.model.Attendance;
import app.model.MonthYearSelection;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Attendance: this month's summary (GetStudentAttendance) above the months of the academic year
 * (get_AcademicMonths); tapping a month opens its day-by-day table (DetailAttendanceActivity,
 * through AttendanceClickListener).
 */
public class AttendanceFragment extends Fragment {

    public Activity activity;
    public Context context;
    public SharedPreferences preferences;
    /**
     * These are null when missing from preferences; parseInt then throws inside doInBackground and
     * the error path follows.
     */
    public String studentEnrollmentId, academicYearId, organizationId, branchId;
    public Typeface typeface;
    public TextView summaryText;
    public ListView listView;
    public TextView alertText;
    public LoadingDialog loadingDialog;
    /**
     * Filled only by AttendanceLoadTask and read by MonthListAdapter, which keeps no copy, so the
     * rows follow this list.
     */
    public ArrayList<MonthYearSelection> months = new ArrayList<>();

    public AttendanceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        summaryText = (TextView) getView().findViewById(R.id.txv_attendance_summary);
        summaryText.setTypeface(typeface);
        listView = (ListView) getView().findViewById(R.id.listview_months);
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setTypeface(typeface);
        alertText.setVisibility(View.GONE);

        if (ViewUtils.isNetworkAvailable(context)) {
            new AttendanceLoadTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Hides the dialog on pause so it does not stay up while the fragment is not in front;
        // onPostExecute checks isShowing before dismissing it again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    /** The month rows; each opens that month's attendance table. */
    public class MonthListAdapter extends BaseAdapter {
        /**
         * Exposes the enclosing fragment to code that receives only this adapter.
         */
        public final AttendanceFragment host = AttendanceFragment.this;

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so the text, typeface and click listener are set again on
                // every call, not only on inflation.
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_month, parent, false);
            }
            TextView monthText = (TextView) convertView.findViewById(R.id.txv_month_name);
            monthText.setText(months.get(position).getMonthName());
            monthText.setTypeface(typeface);
            // A fresh listener bound to this position's month replaces the old one, so a recycled
            // row never opens the month it showed before.
            convertView.setOnClickListener(new AttendanceClickListener(this, months.get(position)));
            return convertView;
        }
    }

    public class AttendanceLoadTask extends AsyncTask<String, String, String> {
        /**
         * Both stay null if a call throws; because both calls share one try, a failure in the
         * months call skips the attendance call as well.
         */
        public SoapObject monthsResponse, attendanceResponse;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                Calendar today = Calendar.getInstance();
                monthsResponse = SchoolApi.getAcademicMonths(context, Integer.parseInt(academicYearId),
                        Integer.parseInt(organizationId), Integer.parseInt(branchId));
                // Calendar.MONTH counts from 0, so one is added: a March date gives 2, which is
                // sent as month 3 along with the four-digit year.
                attendanceResponse = SchoolApi.getStudentAttendance(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(academicYearId), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both results are required; one missing property is enough to show the error and
            // leave the previous rows in place.
            if (monthsResponse == null || monthsResponse.getProperty("get_AcademicMonthsResult") == null
                    || attendanceResponse == null || attendanceResponse.getProperty("GetStudentAttendanceResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                // Gson parses the summary using the type from AttendanceTypeToken; a Gson parse
                // failure is a RuntimeException, so the catch below handles it along with the JSON
                // errors.
                ArrayList<Attendance> summary = new Gson().fromJson(
                        attendanceResponse.getProperty("GetStudentAttendanceResult").toString(),
                        new AttendanceTypeToken(this).getType());
                StringBuilder text = new StringBuilder();
                for (Attendance attendance : summary) {
                    // Each record becomes one line, separated by newlines: present 18, working 20
                    // and percentage 90 give "This month: present 18 of 20 days (90%)".
                    text.append(text.length() > 0 ? "\n" : "").append("This month: present ")
                            .append(attendance.getPresentDays()).append(" of ").append(attendance.getWorkingDays())
                            .append(" days (").append(attendance.getPercentage()).append("%)");
                }
                summaryText.setText(text);
                // With no records the summary is hidden rather than shown empty.
                summaryText.setVisibility(summary.isEmpty() ? View.GONE : View.VISIBLE);

                JSONArray monthArray = new JSONArray(monthsResponse.getProperty("get_AcademicMonthsResult").toString());
                // Cleared before refilling so a reload does not duplicate months; each entry needs
                // MonthName, MonthID and Year, or a JSONException ends in the toast.
                months.clear();
                for (int i = 0; i < monthArray.length(); i++) {
                    JSONObject month = monthArray.getJSONObject(i);
                    months.add(new MonthYearSelection(month.getString("MonthName"), month.getInt("MonthID"),
                            month.getInt("Year")));
                }
                // A new adapter is set on each load, and it reads months directly.
                listView.setAdapter(new MonthListAdapter());
                alertText.setVisibility(months.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(months.isEmpty() ? View.GONE : View.VISIBLE);
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
