/*
 * Loads the student's anecdotal records from the school service and shows them in a list, or a "No
 * Data Available" text when there are none. onActivityCreated reads the enrollment, branch-section
 * and academic-year ids from shared preferences, sets up the views and, when the network is up,
 * starts LoadAnecdotesTask. The task calls the service off the UI thread, then parses the JSON
 * result into the anecdotes list and binds it. The loading dialog stays up for the task's whole
 * run and is dismissed on every outcome, and also on pause.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.adapter.AnecdoteAdapter;
import app.listeners.SchoolApi;
import app.model.Anecdote;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * Anecdotes: the anecdotal records written about the student this academic year
 * (Get_StudentAnecdotes), each with remarks, author, date and photo.
 */
public class AnecdotesFragment extends Fragment {

    public Activity activity;
    public Context context;
    public SharedPreferences preferences;
    /**
     * These start null, so a key missing from preferences leaves null; Integer.parseInt then
     * throws in doInBackground, response stays null and the error is shown.
     */
    public String studentEnrollmentId, branchSectionId, academicYearId;
    public Typeface typeface;
    public ListView listView;
    public TextView alertText;
    public LoadingDialog loadingDialog;
    public ArrayList<Anecdote> anecdotes = new ArrayList<>();

    public AnecdotesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anecdotes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        alertText.setText("No Data Available");
        alertText.setTypeface(typeface);
        alertText.setVisibility(View.GONE);
        listView = (ListView) getView().findViewById(R.id.listview_anecdotes);

        // With no network the task never runs, so the list stays empty and the alert text stays
        // hidden.
        if (ViewUtils.isNetworkAvailable(context)) {
            new LoadAnecdotesTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Pausing hides the dialog so it is not left over another screen; onPostExecute checks
        // isShowing before dismissing it again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    public class LoadAnecdotesTask extends AsyncTask<String, String, String> {
        /**
         * Written by doInBackground and read by onPostExecute; it stays null when the call throws.
         */
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                response = SchoolApi.getStudentAnecdotes(context, Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(branchSectionId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed first, so every path below, error or success, ends with the dialog hidden.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (response == null || response.getProperty("Get_StudentAnecdotesResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                JSONArray anecdoteArray = new JSONArray(response.getProperty("Get_StudentAnecdotesResult").toString());
                // Cleared so a reload replaces the list rather than appending to it. A missing
                // Name, Remarks, CreatedBy or CreatedOn throws before the adapter is set, while a
                // missing PhotoPath becomes an empty string.
                anecdotes.clear();
                for (int i = 0; i < anecdoteArray.length(); i++) {
                    JSONObject anecdote = anecdoteArray.getJSONObject(i);
                    anecdotes.add(new Anecdote(anecdote.getString("Name"), anecdote.getString("Remarks"),
                            anecdote.getString("CreatedBy"), anecdote.getString("CreatedOn"),
                            anecdote.optString("PhotoPath")));
                }
                listView.setAdapter(new AnecdoteAdapter(activity, activity, anecdotes));
                // Exactly one of the alert text and the list is visible: an empty array shows the
                // alert.
                alertText.setVisibility(anecdotes.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(anecdotes.isEmpty() ? View.GONE : View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
