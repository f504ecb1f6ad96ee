/*
 * Fetches the student's transport records over SOAP and lays each out as a view, adding a tracking
 * button where the record names a device. onActivityCreated reads the stored enrollment and class
 * ids, builds the dialog and views, and starts LoadTransportTask only when the network is up. The
 * task's onPostExecute passes the JSON text to showTransport. The task uses the fields set in
 * onActivityCreated, so it must only start after them.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.BusTrackingActivity;
import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;


/**
 * Transport info: the student's transport details (GetStudentTransportInfo_App), field by field
 * as the school sends them. A record with a DeviceId (the bus's tracking page) gets a "Track Bus"
 * button that opens BusTrackingActivity on it.
 */
public class TransportFragment extends Fragment {

    public Activity activity;
    public Context context;
    public SharedPreferences preferences;
    /**
     * Read from preferences; when a key is absent, the field keeps its current value, which is
     * null on first use, and parsing null in the task then fails.
     */
    public String studentEnrollmentId, classId;
    public Typeface typeface;
    public LinearLayout transportLayout;
    public TextView alertText;
    public LoadingDialog loadingDialog;

    public TransportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transport, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        classId = preferences.getString("ClassidKey", classId);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        transportLayout = (LinearLayout) getView().findViewById(R.id.ll_transport);
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setTypeface(typeface);
        // The notice starts hidden. showTransport shows it only when the server returns no
        // records, and it stays hidden when there was no network.
        alertText.setVisibility(View.GONE);

        if (ViewUtils.isNetworkAvailable(context)) {
            new LoadTransportTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Dismissed on pause so the dialog does not outlive a screen the user has left; the null
        // check covers a pause that comes before onActivityCreated built it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    public final void showTransport(String json) throws JSONException {
        // Cleared first so a second load replaces the earlier records instead of adding to them.
        transportLayout.removeAllViews();
        // The text must be a JSON array; an object or malformed text throws JSONException to the
        // task, which then shows a toast.
        JSONArray records = new JSONArray(json);
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            transportLayout.addView(ViewUtils.recordView(activity, typeface, record, "DeviceId"));

            // optString gives an empty string for a missing key and the text "null" for a JSON
            // null; the check below rejects both, so such a record gets no button.
            final String trackingPage = record.optString("DeviceId");
            if (trackingPage.length() > 0 && !trackingPage.equalsIgnoreCase("null")) {
                Button trackButton = new Button(activity);
                trackButton.setText("Track Bus");
                trackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BusTrackingActivity.class);
                        // The final local is captured by the click handler, so each button opens
                        // tracking for its own record.
                        intent.putExtra("DeviceId", trackingPage);
                        startActivity(intent);
                    }
                });
                // Added right after its record's view, so each button sits under the record it
                // tracks.
                transportLayout.addView(trackButton);
            }
        }
        // For example, an empty array [] adds no views and shows the notice; a single record hides
        // it.
        alertText.setVisibility(records.length() == 0 ? View.VISIBLE : View.GONE);
    }

    public class LoadTransportTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // A null or non-numeric id, or a failed call, is caught below and leaves response
                // null.
                response = SchoolApi.getStudentTransportInfoApp(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(classId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is closed before either outcome is shown, so an error never appears
            // behind it.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Short-circuit order matters: response is checked for null before getProperty is
            // called on it; either failure shows ViewUtils' generic error instead of parsing.
            if (response == null || response.getProperty("GetStudentTransportInfo_AppResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                showTransport(response.getProperty("GetStudentTransportInfo_AppResult").toString());
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
