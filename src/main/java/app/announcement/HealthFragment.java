/*
 * Requests the student's health details and then the health history in one background task, and
 * renders each JSON array as a stack of record views in its own layout. onActivityCreated reads
 * the enrollment, year and organisation ids from preferences and starts LoadHealthTask only if a
 * network is available. Both replies must arrive for anything to be shown; otherwise the shared
 * error alert appears. "No Data Available" appears only when both arrays are empty.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;


/**
 * Health: the student's health details (GET_StudentHealthDetails) and the history of health
 * check-ups (GET_StudentHealthHistory) for the academic year, each record shown field by field as
 * the school sends it.
 */
public class HealthFragment extends Fragment {

    public Activity activity;
    public Context context;
    public SharedPreferences preferences;
    /**
     * Before onActivityCreated these are null, which is also the default passed to getString.
     */
    public String studentEnrollmentId, academicYearId, organizationId;
    public Typeface typeface;
    public LinearLayout detailsLayout, historyLayout;
    public TextView alertText;
    public LoadingDialog loadingDialog;

    public HealthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health, container, false);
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
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        detailsLayout = (LinearLayout) getView().findViewById(R.id.ll_health_details);
        historyLayout = (LinearLayout) getView().findViewById(R.id.ll_health_history);
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setTypeface(typeface);
        alertText.setVisibility(View.GONE);

        if (ViewUtils.isNetworkAvailable(context)) {
            new LoadHealthTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Closes the loading dialog when the screen pauses; onPostExecute dismisses it only if it
        // is still showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    /** Adds one box per record of the JSON array, a "Field : value" line per field; the count. */
    public int addRecords(LinearLayout layout, String json) throws JSONException {
        // Clears the layout first, so a repeated load replaces the views rather than appending to
        // them. Records appear in array order through ViewUtils.recordView, with this fragment's
        // typeface and null as the last argument. The return value is the array length; for
        // example, 2 details plus 3 history records make a total of 5.
        layout.removeAllViews();
        JSONArray records = new JSONArray(json);
        for (int i = 0; i < records.length(); i++) {
            layout.addView(ViewUtils.recordView(activity, typeface, records.getJSONObject(i), null));
        }
        return records.length();
    }

    public class LoadHealthTask extends AsyncTask<String, String, String> {
        public SoapObject detailsResponse, historyResponse;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // All three ids are parsed before either call, so a non-numeric one aborts both
                // requests and leaves both replies null.
                int enrollmentId = Integer.parseInt(studentEnrollmentId);
                int yearId = Integer.parseInt(academicYearId);
                int organisationId = Integer.parseInt(organizationId);
                detailsResponse = SchoolApi.getStudentHealthDetails(context, enrollmentId, yearId, organisationId);
                // The history is requested only after the details call returns; if the details
                // call throws, the history is never fetched.
                historyResponse = SchoolApi.getStudentHealthHistory(context, enrollmentId, yearId, organisationId);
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
            // If either reply is missing, only the error alert is shown; neither layout is filled.
            if (detailsResponse == null || detailsResponse.getProperty("GET_StudentHealthDetailsResult") == null
                    || historyResponse == null || historyResponse.getProperty("GET_StudentHealthHistoryResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                // The details layout is filled first. If the history JSON is then malformed, the
                // details stay visible, the toast appears and the alert visibility is not updated.
                int count = addRecords(detailsLayout, detailsResponse.getProperty("GET_StudentHealthDetailsResult").toString())
                        + addRecords(historyLayout, historyResponse.getProperty("GET_StudentHealthHistoryResult").toString());
                alertText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
