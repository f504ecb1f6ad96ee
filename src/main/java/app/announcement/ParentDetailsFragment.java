/*
 * Shows the father's and mother's names, phone numbers and e-mail ids of the signed-in student
 * from the local profile row, and lets the contacts be changed. onActivityCreated reads the ids
 * from shared preferences, binds the views, fills them from the database and starts
 * FetchEditSettingsTask, whose server reply decides whether the two whole-parent edit icons are
 * shown. Each of the four small edit icons opens a one-field dialog. A save goes through
 * saveParentDetails and SaveParentDetailsTask, which send the four shown texts and, on success,
 * write them to the views and the local row. Network work starts only when an active, connected
 * network is found; otherwise a toast is shown.
 */
package app.announcement;

import app.utils.ViewUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.db.SchoolDatabaseHelper;
import app.listeners.SchoolApi;
import org.ksoap2.serialization.SoapObject;
import app.model.EditSettingEntry;
import app.utils.LoadingDialog;

import com.dalbenia.diskompally.activity.EditProfileDetailsActivity;
import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentDetailsFragment extends Fragment implements View.OnClickListener {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ConnectivityManager connectivityManager;
    public Activity hostActivity;
    public Context appContext;
    /**
     * Filled by showParentDetails; the four contact texts are also what SaveParentDetailsTask
     * sends, so whatever they show at save time is what gets saved.
     */
    public TextView fatherDetailsLabel, fatherNameText, fatherPhoneText,
            fatherEmailText, motherDetailsLabel, motherNameText, motherPhoneText, motherEmailText;
    /**
     * The four per-field icons open a one-field dialog; the two whole-parent icons open the edit
     * activity and are shown or hidden by FetchEditSettingsTask.
     */
    public ImageView fatherPhoneEditIcon, fatherEmailEditIcon, motherPhoneEditIcon, motherEmailEditIcon,
            fatherEditIcon, motherEditIcon;
    public Typeface calibriFont;
    public LoadingDialog loadingDialog;
    /**
     * The four contact values are a snapshot that SaveParentDetailsTask takes; each id stays "0"
     * when the preferences hold no value for it.
     */
    public String fatherPhoneValue = "", fatherEmailValue = "", motherPhoneValue = "",
            motherEmailValue = "", organizationId = "0", userId = "0", enrollmentId = "0";
    public SchoolDatabaseHelper studentDb = null;
    /**
     * Sent unchanged as the mode argument of each save request.
     */
    public int updateMode;

    /**
     * Static entry point that starts a save for the given fragment, with the same network check as
     * saveParentDetails.
     */
    public static void updateParentDetails(ParentDetailsFragment fragment) {
        fragment.saveParentDetails();
    }

    /**
     * Lets the inner tasks reach the dialog created in bindViews; it is null until bindViews has
     * run.
     */
    public static LoadingDialog getLoadingDialog(ParentDetailsFragment fragment) {
        return fragment.loadingDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application context, not the activity, is used for system services, fonts, the
        // database and toasts.
        hostActivity = getActivity();
        appContext = hostActivity.getApplicationContext();
        setHasOptionsMenu(true);
        // The font must exist before bindViews runs, because bindViews applies it to every text
        // view.
        calibriFont = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        studentDb = new SchoolDatabaseHelper(appContext);
        prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing key falls back to the field's current value, so an id that was never stored
        // stays "0".
        organizationId = prefs.getString("orgnizationIdKey", organizationId);
        userId = prefs.getString("UseridKey", userId);
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        // The order matters: bindViews creates the loading dialog and finds the views,
        // showParentDetails writes into those views, and loadEditSettings shows that dialog and
        // later toggles the edit icons.
        bindViews();
        showParentDetails();
        loadEditSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_parent, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void saveParentDetails() {
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must exist, be available and be connected; otherwise nothing is sent
        // and only a toast appears.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Each call builds a new task, since an AsyncTask instance can be executed only once.
            new SaveParentDetailsTask().execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void loadEditSettings() {
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Each call builds a new task, since an AsyncTask instance can be executed only once.
            new FetchEditSettingsTask().execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    // Columns 12-17 of the profile row hold the parents' names, phone numbers and e-mail ids
    public final void showParentDetails() {
        // Looks up the profile row by user and enrollment id; an empty result leaves the views
        // unchanged.
        Cursor studentCursor = studentDb.queryProfile(userId, enrollmentId);
        if (!(studentCursor.getCount() == 0)) {
            if (studentCursor.moveToFirst()) {
                // If several rows match, each one overwrites the views in turn, so the last row is
                // what is shown.
                do {
                    fatherNameText.setText(studentCursor.getString(12));
                    motherNameText.setText(studentCursor.getString(13));
                    // A contact counts as present only when it is non-null, non-empty and not the
                    // text "null" in any letter case; for example, "NULL" shows as "-NA-".
                    if (studentCursor.getString(14) != null && studentCursor.getString(14).length() > 0 && !studentCursor.getString(14).equalsIgnoreCase("null")) {
                        // The field is made visible only when a value exists; the "-NA-" branch
                        // keeps whatever visibility the view already has.
                        fatherPhoneText.setVisibility(View.VISIBLE);
                        fatherPhoneText.setText(studentCursor.getString(14));
                    } else {
                        fatherPhoneText.setText("-NA-");
                    }
                    if (studentCursor.getString(15) != null && studentCursor.getString(15).length() > 0 && !studentCursor.getString(15).equalsIgnoreCase("null")) {
                        fatherEmailText.setVisibility(View.VISIBLE);
                        fatherEmailText.setText(studentCursor.getString(15));
                    } else {
                        fatherEmailText.setText("-NA-");
                    }
                    if (studentCursor.getString(16) != null && studentCursor.getString(16).length() > 0 && !studentCursor.getString(16).equalsIgnoreCase("null")) {
                        motherPhoneText.setVisibility(View.VISIBLE);
                        motherPhoneText.setText(studentCursor.getString(16));
                    } else {
                        motherPhoneText.setText("-NA-");
                    }
                    if (studentCursor.getString(17) != null && studentCursor.getString(17).length() > 0 && !studentCursor.getString(17).equalsIgnoreCase("null")) {
                        motherEmailText.setVisibility(View.VISIBLE);
                        motherEmailText.setText(studentCursor.getString(17));
                    } else {
                        motherEmailText.setText("-NA-");
                    }
                } while (studentCursor.moveToNext());
            }
        }
        // Closed on every path, including when no row matched.
        studentCursor.close();
    }

    /**
     * Needs getView() to be non-null, so call it only once the layout is inflated.
     */
    public final void bindViews() {
        // The loading dialog is built here so both tasks can show it; bindViews must therefore run
        // before either task starts.
        loadingDialog = new LoadingDialog(hostActivity, R.drawable.spinner_loading_imag);
        fatherPhoneEditIcon = (ImageView) getView().findViewById(R.id.edit_father_phone_img);
        fatherEmailEditIcon = (ImageView) getView().findViewById(R.id.edit_father_email_img);
        motherPhoneEditIcon = (ImageView) getView().findViewById(R.id.edit_mother_phone_img);
        motherEmailEditIcon = (ImageView) getView().findViewById(R.id.edit_mother_email_img);
        fatherDetailsLabel = (TextView) getView().findViewById(R.id.profile_fatherdetails);
        fatherNameText = (TextView) getView().findViewById(R.id.profile_fathername_text);
        fatherPhoneText = (TextView) getView().findViewById(R.id.profile_father_phone_text);
        fatherEmailText = (TextView) getView().findViewById(R.id.profile_father_email_id_text);
        motherDetailsLabel = (TextView) getView().findViewById(R.id.profile_motherdetails);
        motherNameText = (TextView) getView().findViewById(R.id.profile_mothername_text);
        motherPhoneText = (TextView) getView().findViewById(R.id.profile_mother_phone_text);
        motherEmailText = (TextView) getView().findViewById(R.id.profile_mother_email_id_text);
        fatherEditIcon = (ImageView) getView().findViewById(R.id.img_edit_father_details);
        motherEditIcon = (ImageView) getView().findViewById(R.id.img_edit_mother_details);
        // This fragment handles the clicks of all six icons; onClick tells them apart by comparing
        // view identity.
        fatherEditIcon.setOnClickListener(this);
        motherEditIcon.setOnClickListener(this);
        fatherPhoneEditIcon.setOnClickListener(this);
        fatherEmailEditIcon.setOnClickListener(this);
        motherPhoneEditIcon.setOnClickListener(this);
        motherEmailEditIcon.setOnClickListener(this);
        fatherDetailsLabel.setTypeface(calibriFont);
        fatherNameText.setTypeface(calibriFont);
        fatherPhoneText.setTypeface(calibriFont);
        fatherEmailText.setTypeface(calibriFont);
        motherDetailsLabel.setTypeface(calibriFont);
        motherNameText.setTypeface(calibriFont);
        motherPhoneText.setTypeface(calibriFont);
        motherEmailText.setTypeface(calibriFont);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view with one bound icon; a click from any other view
        // does nothing.
        if (v == fatherPhoneEditIcon) {
            // The dialog is built on the activity rather than the application context, because a
            // Dialog needs an activity window.
            final Dialog editPhoneDialog = new Dialog(hostActivity);
            editPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            editPhoneDialog.setContentView(R.layout.edit_dialog_box);

            TextView dialogTitle = (TextView) editPhoneDialog.findViewById(noman.weekcalendar.R.id.title);
            dialogTitle.setText("Enter Father Mobile Number");

            final EditText editPhoneText = (EditText) editPhoneDialog.findViewById(R.id.userInput);
            editPhoneText.setHint("Enter Mobile Number");
            editPhoneText.setHintTextColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.colorAccentLite));
            editPhoneText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The digit key listener limits typing to 0-9, and the length filter caps the number
            // at 10 characters.
            editPhoneText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            editPhoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            // Starts from the shown value, which may be the "-NA-" placeholder, and puts the
            // cursor after it.
            editPhoneText.setText(fatherPhoneText.getText());
            editPhoneText.setSelection(editPhoneText.getText().length());
            // "OK"
            TextView okButton = (TextView) editPhoneDialog.findViewById(R.id.dialogOkButton);
            // OK gets a listener that holds this fragment, the input field and the dialog; Cancel
            // gets one that holds the fragment and the dialog.
            okButton.setOnClickListener(new FatherMobileNumberSaveListener(this, editPhoneText, editPhoneDialog));
            TextView cancelButton = (TextView) editPhoneDialog.findViewById(R.id.dialogCancelButton);
            cancelButton.setOnClickListener(new FatherPhoneCancelListener(this, editPhoneDialog));
            editPhoneDialog.show();
        } else if (v == fatherEmailEditIcon) {
            final Dialog editEmailDialog = new Dialog(hostActivity);
            editEmailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editEmailDialog.setContentView(R.layout.edit_dialog_box);

            TextView dialogTitle = (TextView) editEmailDialog.findViewById(noman.weekcalendar.R.id.title);
            dialogTitle.setText("Enter Father Email Id");

            final EditText emailText = (EditText) editEmailDialog.findViewById(R.id.userInput);
            emailText.setHint("Enter Email Number");
            emailText.setHintTextColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.colorAccentLite));
            emailText.setText(fatherEmailText.getText());
            // The e-mail field has no length filter or key listener; only the keyboard type is
            // set.
            emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailText.setSelection(emailText.getText().length());

            // "OK"
            TextView okButton = (TextView) editEmailDialog.findViewById(R.id.dialogOkButton);
            okButton.setOnClickListener(new FatherEmailSaveListener(this, emailText, editEmailDialog));
            TextView cancelButton = (TextView) editEmailDialog.findViewById(R.id.dialogCancelButton);
            cancelButton.setOnClickListener(new FatherEmailCancelListener(this, editEmailDialog));
            editEmailDialog.show();

        } else if (v == motherPhoneEditIcon) {
            // The mother's phone dialog repeats the father's setup, with its own OK and Cancel
            // listeners.
            final Dialog editPhoneDialog = new Dialog(hostActivity);
            editPhoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editPhoneDialog.setContentView(R.layout.edit_dialog_box);
            TextView dialogTitle = (TextView) editPhoneDialog.findViewById(noman.weekcalendar.R.id.title);
            dialogTitle.setText("Enter Mother Mobile Number");

            final EditText editPhoneText = (EditText) editPhoneDialog.findViewById(R.id.userInput);
            editPhoneText.setHint("Enter Mobile Number");
            editPhoneText.setHintTextColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.colorAccentLite));
            editPhoneText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editPhoneText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            editPhoneText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            editPhoneText.setText(motherPhoneText.getText());
            editPhoneText.setSelection(editPhoneText.getText().length());

            // "OK"
            TextView okButton = (TextView) editPhoneDialog.findViewById(R.id.dialogOkButton);
            okButton.setOnClickListener(new MobileNumberSaveListener(this, editPhoneText, editPhoneDialog));
            TextView cancelButton = (TextView) editPhoneDialog.findViewById(R.id.dialogCancelButton);
            cancelButton.setOnClickListener(new CloseDialogListener(this, editPhoneDialog));
            editPhoneDialog.show();
        } else if (v == motherEmailEditIcon) {
            final Dialog editEmailDialog = new Dialog(hostActivity);
            editEmailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            editEmailDialog.setContentView(R.layout.edit_dialog_box);
            TextView dialogTitle = (TextView) editEmailDialog.findViewById(noman.weekcalendar.R.id.title);
            dialogTitle.setText("Enter Mother Email Id");

            final EditText emailText = (EditText) editEmailDialog.findViewById(R.id.userInput);
            emailText.setHint("Enter Email Number");
            emailText.setHintTextColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.colorAccentLite));
            emailText.setText(motherEmailText.getText());
            emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            emailText.setSelection(emailText.getText().length());

            // "OK"
            TextView okButton = (TextView) editEmailDialog.findViewById(R.id.dialogOkButton);
            okButton.setOnClickListener(new EmailSaveListener(this, emailText, editEmailDialog));
            TextView cancelButton = (TextView) editEmailDialog.findViewById(R.id.dialogCancelButton);
            cancelButton.setOnClickListener(new DismissDialogListener(this, editEmailDialog));
            editEmailDialog.show();
        } else if (v == fatherEditIcon) {
            // The EntryGroupType extra tells the edit activity which group to edit; "Father" and
            // "Mother" are the same group names that FetchEditSettingsTask sorts by.
            Intent editFatherActivity = new Intent(appContext, EditProfileDetailsActivity.class);
            editFatherActivity.putExtra("EntryGroupType", "Father");
            startActivity(editFatherActivity);
        } else if (v == motherEditIcon) {
            Intent editFatherActivity = new Intent(appContext, EditProfileDetailsActivity.class);
            editFatherActivity.putExtra("EntryGroupType", "Mother");
            startActivity(editFatherActivity);
        }
    }

    public static final boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Maps the "-NA-" placeholder shown for a missing contact to an empty value.
     */
    private static String contactValue(String shown) {
        return "-NA-".equals(shown) ? "" : shown;
    }

    /**
     * Fetches this student's per-column edit settings and shows each whole-parent edit icon only
     * when the server lists at least one entry for that parent.
     */
    public class FetchEditSettingsTask extends AsyncTask<String, String, String> {
        /**
         * Set in the background and read in onPostExecute; it stays null if the call throws.
         */
        public SoapObject response = null;

        @Override
        public void onPreExecute() {
            getLoadingDialog(ParentDetailsFragment.this).show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Non-numeric ids throw NumberFormatException here; it is caught like a failed
                // call, so response stays null and onPostExecute shows the error.
                response = SchoolApi.getStudentEditSettings(appContext, Integer.parseInt(enrollmentId), Integer.parseInt(organizationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it goes away on every outcome.
            if (getLoadingDialog(ParentDetailsFragment.this) != null && getLoadingDialog(ParentDetailsFragment.this).isShowing()) {
                getLoadingDialog(ParentDetailsFragment.this).dismiss();
            }
            if (response != null) {
                try {
                    // The result property holds JSON array text; a missing property is treated as
                    // a server error.
                    if (response.getProperty("Get_StudentEditSettingsResult") != null) {
                        String responseString = response.getProperty("Get_StudentEditSettingsResult").toString();

                        JSONArray optionsArray = new JSONArray(responseString);
                        ArrayList<EditSettingEntry> editSettingEntriesFather = new ArrayList<EditSettingEntry>();
                        ArrayList<EditSettingEntry> editSettingEntriesMother = new ArrayList<EditSettingEntry>();
                        for (int i = 0; i < optionsArray.length(); i++) {
                            final JSONObject optionObject = optionsArray.getJSONObject(i);
                            // Each object must carry all seven keys read below; a missing key
                            // throws JSONException, which ends the loop and shows the toast
                            // without changing either icon.
                            final String EntryGroupType = optionObject.getString("EntryGroupType");
                            final String ColumnDisplayText = optionObject.getString("ColumnDisplayText");
                            EditSettingEntry studentEditSettingEntry = new EditSettingEntry();
                            studentEditSettingEntry.setActualData(optionObject.getString("ActualData"));
                            studentEditSettingEntry.setColumnName(optionObject.getString("ColumnName"));
                            studentEditSettingEntry.setDataType(optionObject.getString("data_type"));
                            studentEditSettingEntry.setCharacterMaximumLength(optionObject.getString("character_maximum_length"));
                            studentEditSettingEntry.setTableName(optionObject.getString("TableName"));
                            studentEditSettingEntry.setColumnDisplayText(ColumnDisplayText);
                            studentEditSettingEntry.setEntryGroupType(EntryGroupType);
                            // Group names are matched ignoring case, and entries of any other
                            // group are skipped; for example, two "Father" entries and one
                            // "Student" entry give a father count of 2 and a mother count of 0.
                            if (EntryGroupType.equalsIgnoreCase("Father")) {
                                editSettingEntriesFather.add(studentEditSettingEntry);
                            } else if (EntryGroupType.equalsIgnoreCase("Mother")) {
                                editSettingEntriesMother.add(studentEditSettingEntry);
                            }
                        }
                        // With those counts, the father icon is shown and the mother icon is
                        // hidden; an empty array hides both icons.
                        if (editSettingEntriesFather.size() > 0) {
                            fatherEditIcon.setVisibility(View.VISIBLE);
                        } else {
                            fatherEditIcon.setVisibility(View.GONE);
                        }
                        if (editSettingEntriesMother.size() > 0) {
                            motherEditIcon.setVisibility(View.VISIBLE);
                        } else {
                            motherEditIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ViewUtils.showError(hostActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                ViewUtils.showError(hostActivity);
            }
        }
    }

    /**
     * Sends the four contact texts to the server, then, once the server has taken them, writes the
     * same values to the views and the local profile row.
     */
    public class SaveParentDetailsTask extends AsyncTask<String, String, String> {
        /**
         * Stays null when the call throws, which onPostExecute treats as a failed save.
         */
        public SoapObject response = null;

        @Override
        public void onPreExecute() {
            getLoadingDialog(ParentDetailsFragment.this).show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The snapshot is taken before the call, so onPostExecute writes back exactly the
                // values that were sent.
                fatherPhoneValue = fatherPhoneText.getText().toString();
                fatherEmailValue = fatherEmailText.getText().toString();
                motherPhoneValue = motherPhoneText.getText().toString();
                motherEmailValue = motherEmailText.getText().toString();
                // Placeholders become empty strings before sending; for example, a shown "-NA-"
                // goes out as "".
                response = SchoolApi.updateParentDetailsApp(appContext, Integer.parseInt(enrollmentId), contactValue(fatherPhoneValue),
                        contactValue(fatherEmailValue), contactValue(motherPhoneValue), contactValue(motherEmailValue), updateMode, Integer.parseInt(userId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed first, so the dialog closes on both success and failure.
            if (getLoadingDialog(ParentDetailsFragment.this).isShowing()) {
                getLoadingDialog(ParentDetailsFragment.this).dismiss();
            }
            String responseString = "";
            // A null response and a missing property both leave the text empty, which counts as a
            // failure below.
            if (response != null && response.getProperty("UpdateParentdetails_AppResult") != null) {
                responseString = response.getProperty("UpdateParentdetails_AppResult").toString();
            }
            // A failed or refused save ("0") is reported, and the views go back to the stored row.
            if (responseString.length() == 0 || responseString.equals("0")) {
                ViewUtils.showError(hostActivity);
                showParentDetails();
                return;
            }

            // The views and the local row take the values that were sent.
            fatherPhoneText.setText(fatherPhoneValue);
            fatherEmailText.setText(fatherEmailValue);
            motherPhoneText.setText(motherPhoneValue);
            motherEmailText.setText(motherEmailValue);
            // The row stores the cleaned values while the views keep the raw ones, so a phone
            // shown as "-NA-" stays "-NA-" on screen but is stored as "".
            studentDb.updateParentContacts(userId, contactValue(fatherPhoneValue), contactValue(fatherEmailValue), contactValue(motherPhoneValue), contactValue(motherEmailValue));
        }
    }
}
