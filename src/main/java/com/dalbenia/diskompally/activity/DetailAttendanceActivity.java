/*
 * Shows one month of the student's attendance as a table built in code. onCreate reads the student
 * ids from shared preferences and the month, month id and year from the launching intent, sets up
 * the views, then starts LoadAttendanceTask only if a network is connected. The task calls
 * SchoolApi off the UI thread and keeps the SOAP reply in its response field. onPostExecute then
 * parses the JSON inside it: a comma-separated "Columns" string gives the headers, and an
 * "Attendance" array gives one row per object, read by those header names. An empty array shows
 * the no-data text; parse or other errors show a toast and close the screen.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.ksoap2.serialization.SoapObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAttendanceActivity extends AppCompatActivity
{
    public String className = DetailAttendanceActivity.class.getName();

    public Typeface typeface;
    public AppCompatActivity activity;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LoadingDialog loader;
    public TableLayout attendanceTable;
    public TextView noDataText;
    /**
     * Filled from preferences in onCreate; studentEnrollmentId and academicYearId are parsed to
     * int only inside doInBackground, so a missing value surfaces there as a caught exception.
     */
    public String userId, classId, academicYearId, studentEnrollmentId;
    public ConnectivityManager connectivityManager;

    public String monthName;
    public int monthId;
    public int yearId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);

        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each default argument is the field itself, which is still null here, so a missing key
        // yields null rather than an empty string.
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        userId = prefs.getString("UseridKey", userId);
        classId = prefs.getString("ClassidKey", classId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);

        // The launching intent must carry extras, because getExtras() is dereferenced directly; a
        // missing MonthID or YearId reads as 0 and is sent to the server unchanged.
        monthName = getIntent().getExtras().getString("MonthName");
        monthId = getIntent().getExtras().getInt("MonthID");
        yearId = getIntent().getExtras().getInt("YearId");

        getSupportActionBar().setTitle(monthName);

        // Loaded before initViews because initViews applies it to noDataText, and createDataCell
        // uses it later for every day cell.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        // initViews has to come first: onPreExecute uses loader, and onPostExecute writes into
        // attendanceTable and noDataText.
        initViews();
        checkNetworkAndLoad();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // The toolbar up arrow acts exactly like the back button.
        if (itemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * When no active network is connected it only shows a toast, so the screen stays blank
     * (noDataText is still hidden) and no request is made.
     */
    public final void checkNetworkAndLoad()
    {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            new LoadAttendanceTask().execute();
        } else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    public final void initViews(){

        loader = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        attendanceTable = (TableLayout) findViewById(R.id.tl_daily_attendance);
        noDataText = (TextView) findViewById(R.id.nodata_text);

        // Hidden until the task reports an empty attendance array.
        noDataText.setVisibility(View.GONE);
        noDataText.setTypeface(typeface);
    }

    /**
     * Width 0 plus a weight makes the row split its width by weight; every caller passes 1, so all
     * columns get equal width.
     */
    public TextView createHeaderCell(String text, float weight) {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, weight));
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(Typeface.SERIF);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.border);
        tv.setPadding(5, 7, 5, 7);
        return tv;
    }

    /**
     * Also weight 1, so each icon column lines up under its header cell.
     */
    public RelativeLayout createCellLayout() {

        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 1f));
        rl.setPadding(5, 10, 5, 10);
        rl.setGravity(Gravity.CENTER);
        rl.setBackgroundResource(R.drawable.border);

        return rl;
    }

    public ImageView createStatusIcon(int resourceId) {
        ImageView iv = new ImageView(this);
        iv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        iv.setMaxHeight(10);
        iv.setMaxWidth(10);
        iv.setPadding(5, 7, 5, 7);
        // The status drawable is set as the background, not as the image content.
        iv.setBackgroundResource(resourceId);
        return iv;
    }

    public TextView createDataCell(String text) {
        TextView tv = new TextView(this);
        tv.setLayoutParams(new TableRow.LayoutParams(0, TableLayout.LayoutParams.MATCH_PARENT, 1f));
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(typeface);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(5, 10, 5, 10);
        tv.setBackgroundResource(R.drawable.border);
        return tv;
    }

    /**
     * response carries the SOAP reply from doInBackground to onPostExecute; the result string is
     * not used for that.
     */
    public class LoadAttendanceTask extends AsyncTask<String, String, String>
    {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loader.show();
        }

        @Override
        public String doInBackground(String... params) {

            // Any failure, including a null id string in parseInt, leaves response null, which
            // onPostExecute shows through ViewUtils.showError.
            try {

                response = SchoolApi.getStudentAttendanceByMonthNew(getApplicationContext(),
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId), monthId, yearId);
            } catch (Exception error) {
                error.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed before parsing so that every branch below, the catch blocks included,
            // leaves no spinner on screen.
            if (loader.isShowing())
                loader.dismiss();

            try {

                if (response != null) {

                    if (response.getProperty("GetStudentAttendanceByMonth_NewResult") != null) {

                        String attendanceResult = response.getProperty("GetStudentAttendanceByMonth_NewResult").toString();
                        // Expected shape: an object with a "Columns" string and an "Attendance"
                        // array of objects keyed by those column names.
                        JSONObject resultObject = new JSONObject(attendanceResult);
                        JSONArray attendanceArray = resultObject.getJSONArray("Attendance");

                        if (attendanceArray.length() > 0) {

                            noDataText.setVisibility(View.GONE);
                            attendanceTable.setVisibility(View.VISIBLE);
                            // Clears any table from an earlier load before the new one is added.
                            attendanceTable.removeAllViews();

                            // split does not trim, so "Day, AM" yields the key " AM" with its
                            // leading space; e.g. "Day,AM,PM" gives three header cells, and every
                            // data row then gets three cells.
                            String[] headers = resultObject.getString("Columns").split(",");
                            // The whole grid is built in a fresh inner table and attached to
                            // attendanceTable in one addView at the end.
                            TableLayout tableLayout = new TableLayout(DetailAttendanceActivity.this);

                            TableRow row;
                            row = new TableRow(DetailAttendanceActivity.this);

                            for (int i = 0; i < headers.length; i++) {
                                row.addView(createHeaderCell(headers[i], 1));
                            }

                            row.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));

                            tableLayout.addView(row);

                            for (int i = 0; i < attendanceArray.length(); i++) {

                                JSONObject attendanceObj = attendanceArray.getJSONObject(i);
                                row = new TableRow(DetailAttendanceActivity.this);

                                // Cells are looked up by header name, so a row object missing a
                                // key still gets a cell and columns stay aligned.
                                for (int j = 0; j < headers.length; j++) {

                                    // The first column holds the day text, the others a status icon
                                    if (j == 0) {
                                        String day = "";

                                        if (attendanceObj.has(headers[j]))
                                            day = attendanceObj.getString(headers[j]);

                                        row.addView(createDataCell(day));
                                    } else {

                                        RelativeLayout rl = createCellLayout();

                                        String day = "";
                                        if (attendanceObj.has(headers[j]))
                                            day = attendanceObj.getString(headers[j]);

                                        // Substring match, checked in this order: a value
                                        // containing "Present" gets the tick even if it also
                                        // contains "Absent"; an empty or missing value gets the
                                        // dash.
                                        if(day != null && day.contains("Present")) {
                                            rl.addView(createStatusIcon(R.drawable.ic_action_right));
                                        } else if(day != null && day.contains("Absent")) {
                                            rl.addView(createStatusIcon(R.drawable.ic_action_wrong));
                                        } else {
                                            rl.addView(createStatusIcon(R.drawable.ic_action_dash));
                                        }

                                        row.addView(rl);
                                    }
                                }
                                tableLayout.addView(row);
                            }

                            attendanceTable.addView(tableLayout);

                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            attendanceTable.setVisibility(View.GONE);
                        }
                    } else {
                        ViewUtils.showError(DetailAttendanceActivity.this);
                    }
                } else {
                    ViewUtils.showError(DetailAttendanceActivity.this);
                }

            } catch (JSONException jsonError) {
                jsonError.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }
}
