/*
 * Lists the student's forms, each marked filled or not. onActivityCreated reads the organization
 * and enrollment ids from shared preferences and wires the list. onResume runs FormsLoadTask
 * whenever the device is online, which replaces forms and builds one two-line label per form. A
 * tap uses isFilled to pick the target screen and sends the form id and name, plus the entry date
 * for a filled form.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.diskompally.activity.FillDynamicFormActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.ViewDynamicFormActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The student's forms of the drawer ("dynamicforms", Get_StudentDynamicForms): a form not yet
 * filled opens to be filled, a filled one opens to view what was entered. Reloaded on every
 * return, so a form just filled shows as filled.
 */
public class ResultFragment extends Fragment implements AdapterView.OnItemClickListener {

    public Activity activity;
    /**
     * Defaults used when preferences lack the keys. They are numeric text, so parseInt in
     * FormsLoadTask can read them when nothing is stored.
     */
    public String organizationId = "0", studentEnrollmentId = "0";
    public ListView formsList;
    public TextView noDataText;
    public LoadingDialog loadingDialog;
    /** Each form: DynamicFormID, FormName and EntryDate (empty while not filled). */
    public ArrayList<JSONObject> forms = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_forms, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        SharedPreferences preferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        formsList = getView().findViewById(R.id.lst_dynamic_forms);
        noDataText = getView().findViewById(R.id.txv_no_data);
        formsList.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ViewUtils.isNetworkAvailable(activity))
            new FormsLoadTask().execute();
        else
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * A form counts as filled when EntryDate holds text other than null. A missing key gives an
     * empty string, and optString turns a JSON null into the text null, so both mean not filled.
     */
    private static boolean isFilled(JSONObject form) {
        String date = form.optString("EntryDate");
        return date.length() > 0 && !date.equalsIgnoreCase("null");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject form = forms.get(position);
        // isFilled decides both the screen and the extra, so a filled form always carries its
        // EntryDate and an unfilled one never does.
        Intent intent = new Intent(activity, isFilled(form) ? ViewDynamicFormActivity.class : FillDynamicFormActivity.class);
        intent.putExtra("FormId", form.optInt("DynamicFormID"));
        intent.putExtra("FormName", form.optString("FormName"));
        if (isFilled(form))
            intent.putExtra("EntryDate", form.optString("EntryDate"));
        startActivity(intent);
    }

    public class FormsLoadTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any failure here, including a non-numeric id, is caught and leaves response null
                // for onPostExecute.
                response = SchoolApi.getStudentDynamicForms(activity, Integer.parseInt(studentEnrollmentId), Integer.parseInt(organizationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A null response or a missing result property means the call failed. The error is
            // shown and the previous list is left as it was.
            if (response == null || response.getProperty("Get_StudentDynamicFormsResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                JSONArray rows = new JSONArray(response.getProperty("Get_StudentDynamicFormsResult").toString());
                // Cleared before refilling so repeated loads from onResume do not duplicate rows.
                // forms and labels grow together, so list position i is forms row i.
                forms.clear();
                ArrayList<String> labels = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject form = rows.getJSONObject(i);
                    forms.add(form);
                    // Example: a form named Homework with an EntryDate shows as Homework, then
                    // "Filled on" and that date on a second line. getString throws if FormName is
                    // missing, and the catch shows a toast.
                    labels.add(form.getString("FormName")
                            + (isFilled(form) ? "\nFilled on " + form.getString("EntryDate") : "\nNot filled yet"));
                }
                formsList.setAdapter(new ArrayAdapter<>(activity, R.layout.customlayout, labels));
                noDataText.setVisibility(forms.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
