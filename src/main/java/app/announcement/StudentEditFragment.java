/*
 * Shows the student's profile from the local database and decides whether an edit link appears.
 * onActivityCreated reads the stored ids, binds and styles the views, fills them from the cached
 * profile in showProfileDetails, and then, when online, runs ProfileLoadTask. That task fetches
 * edit settings through SchoolApi.getStudentEditSettings and keeps only the entries whose group
 * type is "Student". The edit link is shown only when at least one such entry exists. Clicks on
 * the link go to StudentEditClickListener.
 */
package app.announcement;

import app.utils.ViewUtils;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.db.SchoolDatabaseHelper;
import app.listeners.SchoolApi;
import app.model.EditSettingEntry;
import app.utils.LoadingDialog;

import com.dalbenia.diskompally.activity.R;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentEditFragment extends Fragment {


    /**
     * Defaulting to "0" means a missing preference key yields "0" rather than null, so the later
     * parseInt calls receive digits.
     */
    public String userId = "0";
    public String organizationId = "0";
    public String studentEnrollmentId = "0";

    public Context context;
    public Activity activity;
    /**
     * Each profile field has a label view and a value view; editView is the underlined edit link
     * whose visibility ProfileLoadTask sets.
     */
    public TextView admissionView, admissionTextView, aadharView, aadharTextView, enrollmentIdView, enrollmentIdTextView, classGroupView, classGroupTextView, dateOfBirthView, dateOfBirthTextView, bloodGroupView, bloodGroupTextView, addressView, addressTextView, editView;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Typeface typeface;
    public SchoolDatabaseHelper databaseHelper;

    public LoadingDialog loadingDialog;


    public StudentEditFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_personal, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        context = activity.getApplicationContext();

        setHasOptionsMenu(true);

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        // The helper must exist before showProfileDetails queries it a few lines below.
        databaseHelper = new SchoolDatabaseHelper(context);

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        organizationId = preferences.getString("orgnizationIdKey",
                organizationId);

        userId = preferences.getString("UseridKey",
                userId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey",
                studentEnrollmentId);
        // Views are bound before showProfileDetails writes to them. The cached profile is shown
        // before the network request, so the screen has data while ProfileLoadTask runs.
        initViews();

        showProfileDetails();

        loadProfileIfOnline();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public static LoadingDialog getLoadingDialog(StudentEditFragment fragment) {
        return fragment.loadingDialog;
    }

    /* DATABASE QUERY */
    public final void showProfileDetails() {
        // Fetches the stored profile rows for this user and enrollment; the code reads columns by
        // fixed index, so it depends on the column order that queryProfile returns.
        Cursor profileCursor = databaseHelper
                .queryProfile(userId, studentEnrollmentId);

        // With no rows, the value views keep their layout text; the cursor is still closed below.
        if (profileCursor.getCount() != 0) {
            // Every row writes the same views, so when several rows match, the last row's values
            // remain on screen.
            if (profileCursor.moveToFirst())
                do {
                    // Column 35 is shown as the admission value only when it is non-null,
                    // non-empty and not the text "null" in any case; otherwise ":  -NA-" appears.
                    // The same test guards columns 36, 8, 9, 37 and 19 below.
                    if (profileCursor.getString(35) != null
                            && profileCursor.getString(35).length() > 0
                            && !profileCursor.getString(35)
                            .equalsIgnoreCase("")
                            && !profileCursor.getString(35)
                            .equalsIgnoreCase("null")) {

                        admissionTextView.setText(":  "
                                + profileCursor.getString(35));

                    } else {
                        admissionTextView.setText(":  -NA-");
                    }

                    if (profileCursor.getString(36) != null
                            && profileCursor.getString(36).length() > 0
                            && !profileCursor.getString(36)
                            .equalsIgnoreCase("")
                            && !profileCursor.getString(36)
                            .equalsIgnoreCase("null")) {

                        aadharTextView.setText(":  "
                                + profileCursor.getString(36));

                    } else {
                        aadharTextView.setText(":  -NA-");
                    }

                    if (profileCursor.getString(8) != null
                            && profileCursor.getString(8).length() > 0
                            && !profileCursor.getString(8)
                            .equalsIgnoreCase("")
                            && !profileCursor.getString(8)
                            .equalsIgnoreCase("null")) {

                        enrollmentIdTextView.setText(":  "
                                + profileCursor.getString(8));

                    } else {
                        enrollmentIdTextView.setText(":  -NA-");
                    }

                    if (profileCursor.getString(9) != null
                            && profileCursor.getString(9).length() > 0
                            && !profileCursor.getString(9)
                            .equalsIgnoreCase("")
                            && !profileCursor.getString(9)
                            .equalsIgnoreCase("null")) {

                        dateOfBirthTextView.setText(":  "
                                + profileCursor.getString(9));

                    } else {
                        dateOfBirthTextView.setText(":  -NA-");
                    }

                    if (profileCursor.getString(37) != null
                            && profileCursor.getString(37).length() > 0
                            && !profileCursor.getString(37)
                            .equalsIgnoreCase("")
                            && !profileCursor.getString(37)
                            .equalsIgnoreCase("null")) {
                        bloodGroupTextView.setText(":  "
                                + profileCursor.getString(37));

                    } else {
                        bloodGroupTextView.setText(":  -NA-");
                    }

                    if (profileCursor.getString(19) != null
                            && profileCursor.getString(19).length() > 0
                            && !profileCursor.getString(19)
                            .equalsIgnoreCase("")
                            && !profileCursor.getString(19)
                            .equalsIgnoreCase("null")) {

                        classGroupTextView.setText(":  "
                                + profileCursor.getString(19));

                    } else {
                        classGroupTextView.setText(":  -NA-");
                    }

                    // The address is shown without the ":  " prefix. Its label is made visible
                    // only when an address exists; otherwise the label keeps its layout
                    // visibility.
                    if (profileCursor.getString(20) != null
                            && profileCursor.getString(20).length() > 0
                            && !profileCursor.getString(20)
                            .equalsIgnoreCase("null")) {

                        addressView.setVisibility(View.VISIBLE);
                        addressTextView.setText(profileCursor.getString(20));

                    } else {
                        addressTextView.setText("-NA-");
                    }

                } while (profileCursor.moveToNext());
        }
        profileCursor.close();

    }

    /**
     * Uses the same connected-network test as LibraryFragment. When offline, the cached profile
     * stays on screen and the edit link keeps its layout visibility.
     */
    public final void loadProfileIfOnline() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            new ProfileLoadTask().execute();

        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        // Created here because ProfileLoadTask.onPreExecute shows this dialog.
        loadingDialog = new LoadingDialog(activity,
                R.drawable.spinner_loading_imag);

        admissionView = (TextView) getView()
                .findViewById(R.id.profile_admission);

        admissionTextView = (TextView) getView().findViewById(
                R.id.profile_admission_text);

        aadharView = (TextView) getView().findViewById(R.id.profile_aadhar);

        aadharTextView = (TextView) getView().findViewById(
                R.id.profile_aadhar_text);

        enrollmentIdView = (TextView) getView().findViewById(
                R.id.profile_enrollmentid);

        enrollmentIdTextView = (TextView) getView().findViewById(
                R.id.profile_enrollmentid_text);

        classGroupView = (TextView) getView().findViewById(R.id.profile_clsgroup);

        classGroupTextView = (TextView) getView().findViewById(
                R.id.profile_clsgroup_text);

        dateOfBirthView = (TextView) getView().findViewById(
                R.id.profile_date_of_birth);

        dateOfBirthTextView = (TextView) getView().findViewById(
                R.id.profile_date_of_birth_text);

        bloodGroupView = (TextView) getView()
                .findViewById(R.id.profile_bloodgroup);

        bloodGroupTextView = (TextView) getView().findViewById(
                R.id.profile_bloodgroup_text);

        addressView = (TextView) getView().findViewById(R.id.profile_address);

        addressTextView = (TextView) getView().findViewById(
                R.id.profile_address_text);


        editView = (TextView) getView().findViewById(
                R.id.txv_edit);

        admissionView.setTypeface(typeface);
        admissionTextView.setTypeface(typeface);

        aadharView.setTypeface(typeface);
        aadharTextView.setTypeface(typeface);

        enrollmentIdView.setTypeface(typeface);
        enrollmentIdTextView.setTypeface(typeface);

        classGroupView.setTypeface(typeface);
        classGroupTextView.setTypeface(typeface);

        dateOfBirthView.setTypeface(typeface);
        dateOfBirthTextView.setTypeface(typeface);

        bloodGroupView.setTypeface(typeface);
        bloodGroupTextView.setTypeface(typeface);

        addressView.setTypeface(typeface);
        addressTextView.setTypeface(typeface);

        addressView.setTypeface(typeface);
        addressTextView.setTypeface(typeface);

        // The edit link is drawn bold and underlined to mark it as clickable.
        editView.setTypeface(typeface, Typeface.BOLD);

        editView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The listener receives this fragment so it can reach the fragment's state when the link
        // is tapped.
        editView.setOnClickListener(new StudentEditClickListener(this));

    }

    public class ProfileLoadTask extends AsyncTask<String, String, String> {
        public SoapObject result;

        @Override
        public String doInBackground(String... params) {
            try {
                // A non-numeric id throws inside parseInt; the catch leaves result null, and
                // onPostExecute then shows the error view.
                result = SchoolApi.getStudentEditSettings(context,
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(organizationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            // The dialog is dismissed before any parsing, so every branch below, including the
            // error paths, leaves it closed.
            if (getLoadingDialog(StudentEditFragment.this) != null
                    && getLoadingDialog(StudentEditFragment.this).isShowing()) {
                getLoadingDialog(StudentEditFragment.this).dismiss();
            }
            if (result != null) {

                try {
                    // A missing Get_StudentEditSettingsResult property goes to ViewUtils.showError
                    // and leaves editView unchanged.
                    if (result.getProperty("Get_StudentEditSettingsResult") != null) {

                        String data = result
                                .getProperty("Get_StudentEditSettingsResult").toString();

                        JSONArray jArray = new JSONArray(data);

                        JSONObject jObject;

                        String entryGroupType;
                        String columnDisplayText;

                        ArrayList<EditSettingEntry> entries = new ArrayList<>();
                        EditSettingEntry editSettingEntry;

                        for (int pos = 0; pos < jArray.length(); pos++) {

                            jObject = jArray.getJSONObject(pos);

                            // Both keys are read for every element, so one missing in any row,
                            // Student or not, throws and ends in the toast below.
                            entryGroupType = jObject.getString("EntryGroupType");

                            columnDisplayText = jObject.getString("ColumnDisplayText");

                            // Only rows whose group type equals "Student", ignoring case, become
                            // entries; all other groups are skipped.
                            if (entryGroupType.equalsIgnoreCase("Student")) {

                                editSettingEntry = new EditSettingEntry();

                                editSettingEntry.setActualData(jObject.getString("ActualData"));
                                editSettingEntry.setColumnName(jObject.getString("ColumnName"));
                                editSettingEntry.setDataType(jObject.getString("data_type"));
                                editSettingEntry.setCharacterMaximumLength(jObject.getString("character_maximum_length"));
                                editSettingEntry.setTableName(jObject.getString("TableName"));
                                editSettingEntry.setColumnDisplayText(columnDisplayText);
                                editSettingEntry.setEntryGroupType(entryGroupType);

                                // The entries decide only whether the edit link is visible.
                                entries.add(editSettingEntry);
                            }

                        }

                        // One matching Student row is enough to show the link; zero matches hide
                        // it.
                        if(entries.size() > 0){
                            editView.setVisibility(View.VISIBLE);
                        }
                        else{
                            editView.setVisibility(View.GONE);
                        }


                    } else {
                        ViewUtils.showError(activity);
                    }
                } catch (Exception e) {
                    // Unlike LibraryFragment, a parse failure here only toasts and leaves the
                    // activity open with the cached profile.
                    e.printStackTrace();
                    Toast.makeText(context,
                            "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                ViewUtils.showError(activity);
            }
        }

        /**
         * Runs on the UI thread before the request, so the spinner stays up until onPostExecute
         * dismisses it.
         */
        @Override
        public void onPreExecute() {
            // display a progress dialog for good user experience

            getLoadingDialog(StudentEditFragment.this).show();

        }

    }
}
