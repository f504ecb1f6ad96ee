/*
 * Runs the parent login screen. It collects a username and password, can remember them in shared
 * preferences, and then runs two network steps. A click on the login button starts
 * VersionCheckTask, and when the server accepts the app version, that task's onPostExecute calls
 * requestLogin, which starts LoginTask. LoginTask sends the credentials and device details through
 * SchoolApi, parses the returned JSON array of student profiles, rebuilds the local profile table
 * and copies the fields into preferences before opening the next screen. Both tasks share the
 * progress dialog, the preferences editor and runningTask, and onDestroy cancels runningTask.
 */
package com.dalbenia.diskompally.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.LoginCancelListener;
import app.listeners.LoginMessageReceiver;
import app.listeners.RegistrationMessages;
import app.listeners.LoginLinkOpenListener;
import app.listeners.LoginOpenUrlListener;
import app.listeners.SchoolApi;
import app.db.SchoolDatabaseHelper;
import app.utils.LoadingDialog;

import com.google.android.gcm.GCMRegistrar;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.ksoap2.serialization.SoapObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the click listener and the checkbox listener, so onClick and
 * onCheckedChanged receive every event from the views bound in bindViews.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LoginActivity extends AppCompatActivity implements OnClickListener, OnCheckedChangeListener {
    public String className = LoginActivity.class.getName();
    public SharedPreferences prefs;
    /**
     * One editor is reused for every write in the class, including writes from LoginTask's
     * background thread; each group of puts is made durable only by the commit call that follows
     * it.
     */
    public Editor prefsEditor;
    public ShowHidePasswordEditText passwordEdit;
    public EditText usernameEdit;
    public Button loginButton;
    public TextView forgotPasswordText, rememberMeText, forgotUsernameText;
    /**
     * Static, so every instance shares the value and it outlives this activity within the process;
     * onClick overwrites it with the space-stripped username on each login attempt.
     */
    public static String lastUsername = "";
    /**
     * rememberMe mirrors the stored "flaglogin" flag and decides whether onCreate refills the
     * fields; isLoggedIn is loaded from "isloggedin", which LoginTask sets to true after a
     * successful login.
     */
    public static boolean rememberMe = false, isLoggedIn = false;
    public String versionName = "", packageName = "", playStoreUrl = "";
    public LoadingDialog progressDialog;
    public String source;
    /**
     * username and password hold the values taken from the fields at click time, which LoginTask
     * sends and stores; savedUsername and savedPassword are loaded from preferences for the
     * remember-me refill.
     */
    public String username, password, savedUsername, savedPassword, gcmRegId;
    /**
     * Holds only the most recently started task; starting LoginTask replaces the VersionCheckTask
     * reference, so onDestroy cancels whichever is current.
     */
    public AsyncTask<String, String, String> runningTask;
    public static String lastMessage;
    public static Context appContext;
    public SchoolDatabaseHelper dbHelper = null;
    /**
     * aboutDevice takes the form "Android,<manufacturer>,<model>", built in onCreate and sent with
     * the login request.
     */
    public String deviceModel = "", manufacturer = "", aboutDevice = "";
    public ConnectivityManager connectivityManager;
    /**
     * Defaults to true and is overwritten by every profile that carries IsFeeDue, so the last such
     * profile decides which screen opens after login.
     */
    public boolean isFeeDue = true;
    /**
     * Built with this activity. It is registered for RegistrationMessages.ACTION in onCreate and
     * unregistered in onDestroy.
     */
    public final BroadcastReceiver receiver = new LoginMessageReceiver(this);

    // The identifier for the device

    public static String deviceId;
    /**
     * Loaded once in onCreate from the Calibri.ttf asset; bindViews applies it, so it must be
     * assigned before bindViews runs.
     */
    public static Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // This registration is paired with unregisterReceiver in onDestroy; registering it again
        // without unregistering would deliver each broadcast twice.
        registerReceiver(receiver, new IntentFilter(RegistrationMessages.ACTION));

        // May be null when neither ANDROID_ID nor the serial is available; LoginTask sends and
        // stores whatever value is here.
        deviceId = getDeviceId(this);
        appContext = getApplicationContext();

        //Creating font from assets.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        prefs = getSharedPreferences("", Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The current static value is the fallback, so with no stored flag rememberMe keeps
        // whatever an earlier instance left in it.
        rememberMe = prefs.getBoolean("flaglogin", rememberMe);
        isLoggedIn = prefs.getBoolean("isloggedin", isLoggedIn);
        dbHelper = new SchoolDatabaseHelper(this);
        // gcmRegId falls back to an empty string when no "regId" entry exists; it is sent
        // unchanged with the login request.
        gcmRegId = prefs.getString("regId", "");
        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        String regIdWithOthers = "Android," + manufacturer + "," + deviceModel;
        // The launching intent must carry extras with a "From" entry; the value "FromSplash" skips
        // the duplicate-account check in onClick.
        source = getIntent().getExtras().getString("From");
        aboutDevice = regIdWithOthers;
        // Must run after typeface is set and before the fields are filled below, since it assigns
        // usernameEdit, passwordEdit and the checkbox.
        bindViews();
        // On first creation the fallbacks are the still-null fields, so a missing key gives null,
        // and setText(null) shows an empty field.
        savedUsername = prefs.getString("usernamekey", savedUsername);
        savedPassword = prefs.getString("passwordkey", savedPassword);

        // If the package lookup fails, versionName stays an empty string and is still sent to both
        // server calls.
        try {
            packageName = getApplicationContext().getPackageName();
            versionName = getPackageManager().getPackageInfo(packageName, 0).versionName;
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The fields are refilled only when remember-me is on; otherwise they are cleared, even
        // though onClick stores the credentials on every attempt.
        if (rememberMe) {
            usernameEdit.setText(savedUsername);
            passwordEdit.setText(savedPassword);
        } else {
            usernameEdit.setText("");
            passwordEdit.setText("");
        }
    }


    /**
     * Cancelling first means AsyncTask delivers onCancelled instead of onPostExecute, so no dialog
     * or navigation runs against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        // Cancel the running task if any
        if (runningTask != null)
            runningTask.cancel(true);
        // Exceptions here are swallowed, for example unregisterReceiver throwing when the receiver
        // is not registered, so super.onDestroy is always reached.
        try {
            unregisterReceiver(receiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binding views
     */
    public final void bindViews() {
        // Each cast assumes activity_login declares that id with a matching widget type; a
        // mismatch throws ClassCastException during onCreate.
        loginButton = (Button) findViewById(R.id.login_textview);
        forgotPasswordText = (TextView) findViewById(R.id.forgot_password_textview);
        forgotUsernameText = (TextView) findViewById(R.id.forgot_username_textview);
        loginButton.setTypeface(typeface);
        // Passing a null family applies bold to the default font, so these two texts do not use
        // the Calibri typeface.
        forgotPasswordText.setTypeface(null, Typeface.BOLD);
        forgotUsernameText.setTypeface(null, Typeface.BOLD);
        usernameEdit = (EditText) findViewById(R.id.username_edit);
        passwordEdit = (ShowHidePasswordEditText) findViewById(R.id.password_edit);
        usernameEdit.setTypeface(typeface);
        passwordEdit.setTypeface(typeface);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        forgotUsernameText.setOnClickListener(this);
        // Both tasks show this dialog through getProgressDialog, so bindViews must have run before
        // either task starts.
        progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        rememberMeText = (TextView) findViewById(R.id.rememberme_text);
        rememberMeText.setTypeface(null, Typeface.BOLD);
        rememberMeCheckBox = (CheckBox) findViewById(R.id.checkb);
        // The checked state is set before the listener is attached, so this initial setChecked
        // does not fire onCheckedChanged or rewrite the stored flag.
        if (rememberMe) {
            rememberMeCheckBox.setChecked(true);

        } else
            rememberMeCheckBox.setChecked(false);
        rememberMeCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * Declared here but assigned inside bindViews, which onCreate calls.
     */
    public CheckBox rememberMeCheckBox;

    /**
     * Shows an alert with the given message.
     */
    public final void showAlert(String alertMsg) {
        // The dialog cannot be dismissed by back or an outside tap; it closes only through its
        // single button, which is handled by LoginCancelListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(alertMsg);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new LoginCancelListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For example, unchecking writes "flaglogin" as false and commits; rememberMe then reads
        // false, and the next onCreate clears both fields instead of refilling them.
        if (isChecked) {
            prefsEditor.putBoolean("flaglogin", true);
        } else
            prefsEditor.putBoolean("flaglogin", false);
        prefsEditor.commit();
        // Reads the value back from preferences so that the static flag always matches what was
        // just committed.
        rememberMe = prefs.getBoolean("flaglogin", rememberMe);

    }

    @Override
    public void onClick(final View v) {

        // Compares view references, so only the exact instances bound in bindViews are matched.
        if (v == loginButton) {

            username = usernameEdit.getText().toString();
            // Removes every space, not just the leading and trailing ones; for example " jo hn "
            // becomes "john". The password gets the same treatment.
            username = username.replace(" ", "");
            password = passwordEdit.getText().toString();
            password = password.replace(" ", "");
            lastUsername = username;
            // save to shared preference
            prefsEditor.putString("usernamekey", lastUsername);
            prefsEditor.putString("passwordkey", password);
            prefsEditor.commit();

            // After replace the strings are never null, so an empty username or password falls
            // through to the matching toast. The username is checked before the password.
            if (username != null && username.length() > 0 && !username.equals("")) {
                if (password != null && password.length() > 0 && !password.equals("")) {
                    // When launched from the splash screen the version check starts directly; from
                    // any other source, a true result from dbHelper.checkCredentials blocks the
                    // login with an alert.
                    if (source.equalsIgnoreCase("FromSplash")) {
                        startVersionCheck();
                    } else {
                        // Run a check to see if someone had already logged with same username or not
                        if (!dbHelper.checkCredentials(username, password))
                            startVersionCheck();
                        else
                            showAlert("Account already exists!!");
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
        } else if (v == forgotPasswordText) {
            // Forgot Password
            Intent intent = new Intent(this, ForgotPasswordActivity.class);
            // The animated start uses ActivityOptions.makeCustomAnimation, which needs API 16;
            // older devices use the plain startActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle());
            } else {
                startActivity(intent);
            }
        } else if (v == forgotUsernameText) {
            // To get forgot Username.
            Intent intent = new Intent(this, ForgotUsernameActivity.class);
            // Same version split as the forgot-password branch, opening ForgotUsernameActivity
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(intent, ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * First network step. doInBackground stores the SOAP response in result, and onPostExecute
     * reads it on the UI thread, where AsyncTask makes the background write visible.
     */
    public class VersionCheckTask extends AsyncTask<String, String, String> {
        public final LoginActivity activity = LoginActivity.this;

        public SoapObject result;

        @Override
        public void onPreExecute() {
            getProgressDialog(LoginActivity.this).show();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                // Any exception leaves result null, and onPostExecute then shows the network error
                // alert.
                result = SchoolApi.parentLoginVersionCheck(getApplicationContext(), versionName, packageName);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // The return value is unused; the outcome travels through the result field instead.
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            // The dialog is dismissed only if it is still showing, so a dialog closed elsewhere is
            // not touched.
            if (getProgressDialog(LoginActivity.this) != null && getProgressDialog(LoginActivity.this).isShowing()) {
                getProgressDialog(LoginActivity.this).dismiss();
            }
            if (result != null) {
                // If the version is lower than current version then ask for
                // an upgrade or else proceed to login.
                try {
                    // A value of "0" shows the upgrade prompt and any other value, such as "1",
                    // goes on to requestLogin. A null property only dismisses the dialog, with no
                    // message and no login.
                    Object versionCode = result.getProperty("Parent_login_versioncheckResult");
                    if (versionCode != null) {
                        if (result.getProperty("Parent_login_versioncheckResult").toString().equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?");
                            // The OK handler receives this task; the dialog cannot be cancelled,
                            // so OK is the only way out.
                            builder.setPositiveButton("OK", new LoginOpenUrlListener(this));
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            requestLogin(LoginActivity.this);
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading the response shows a toast and finishes the
                    // activity, unlike the null-result path, which keeps the screen open with an
                    // alert.
                    Toast.makeText(LoginActivity.this,
                            "A network error occurred while communicating with the server. Please try again!", Toast.LENGTH_LONG).show();
                    LoginActivity.this.finish();
                    e.printStackTrace();
                }

            } else {
                showError(LoginActivity.this, "A network error occurred while communicating with the server. Please try again!");
            }
        }
    }


    /**
     * Second network step, started only through requestLogin after a successful version check. It
     * sends the credentials and device details and turns the reply into stored profiles.
     */
    public class LoginTask extends AsyncTask<String, String, String> {
        public final LoginActivity activity = LoginActivity.this;

        public SoapObject result;

        @Override
        public void onPreExecute() {
            getProgressDialog(LoginActivity.this).show();
        }

        @Override
        public String doInBackground(String... params) {

            try {

                // The device values below are written to preferences only if this call returns
                // without throwing; on an exception, result stays null and nothing is stored.
                result = SchoolApi.checkParentLogin(getApplicationContext(), username, password, deviceId, gcmRegId, aboutDevice, versionName, packageName);

                prefsEditor.putString("deviceidKey", deviceId);
                prefsEditor.putString("regIdKey", gcmRegId);
                prefsEditor.putString("aboutdeviceTotalKey", aboutDevice);
                prefsEditor.putString("versionNameKey", versionName);
                prefsEditor.putString("packageNameKey", packageName);

                prefsEditor.commit();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            if (getProgressDialog(LoginActivity.this) != null && getProgressDialog(LoginActivity.this).isShowing()) {
                getProgressDialog(LoginActivity.this).dismiss();
            }
            // A null result, whether from an exception or no response, shows the shared network
            // error alert.
            if (result != null) {

                try {

                    // "0" means the credentials were rejected and "-1" means an upgrade is needed;
                    // any other value is parsed as a JSON array of profiles.
                    if (result.getProperty("CHK_ParentloginResult") != null) {
                        String versionCode = result.getProperty("CHK_ParentloginResult").toString();
                        if (versionCode.equals("0"))
                            Toast.makeText(getApplicationContext(), "Enter Valid Username/Password", Toast.LENGTH_LONG).show();
                        else if (versionCode.equals("-1")) {
                            // Alert to ask user about the upgrade to new version
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(LoginActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?");
                            builder.setPositiveButton("OK", new LoginLinkOpenListener(this));
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            try {
                                // Move on to Profile Page
                                JSONArray jArr = new JSONArray(versionCode);
                                // The table is cleared before the loop, so it holds only this
                                // response's profiles. For an empty array "[]", every profile is
                                // removed, isFeeDue keeps its previous value, and navigation still
                                // happens.
                                dbHelper.clearProfiles();
                                for (int i = 0; i < jArr.length(); i++) {
                                    JSONObject json_data = jArr.getJSONObject(i);

                                    // Every field is optional; a missing key becomes an empty
                                    // string instead of throwing JSONException.
                                    String fullName = json_data.has("FullName") ? json_data.getString("FullName") : "";

                                    String locationName = json_data.has("LocationName") ? json_data.getString("LocationName") : "";

                                    String organisationName = json_data.has("OrganisationName") ? json_data.getString("OrganisationName") : "";

                                    String branchName = json_data.has("BranchName") ? json_data.getString("BranchName") : "";

                                    String branchAddress = json_data.has("BranchAddress") ? json_data.getString("BranchAddress") : "";

                                    String section = json_data.has("Section") ? json_data.getString("Section") : "";

                                    // This local variable shadows the className field inside the
                                    // loop body.
                                    String className = json_data.has("ClassName") ? json_data.getString("ClassName") : "";

                                    String academicYear = json_data.has("AcademicYear") ? json_data.getString("AcademicYear") : "";


                                    String enrollmentCode = json_data.has("StudentEnrollmentCode") ? json_data.getString("StudentEnrollmentCode") : "";

                                    String birthDate = json_data.has("DateOfBirth") ? json_data.getString("DateOfBirth") : "";

                                    String gender = json_data.has("Gender") ? json_data.getString("Gender") : "";

                                    String transportInfo = json_data.has("TransportInfo") ? json_data.getString("TransportInfo") : "";

                                    String fatherName = json_data.has("FatherName") ? json_data.getString("FatherName") : "";

                                    String motherName = json_data.has("MotherName") ? json_data.getString("MotherName") : "";

                                    String fatherPhone = json_data.has("FatherPhone") ? json_data.getString("FatherPhone") : "";

                                    String fatherEmail = json_data.has("FatherEmailID") ? json_data.getString("FatherEmailID") : "";

                                    String motherPhone = json_data.has("MotherPhone") ? json_data.getString("MotherPhone") : "";

                                    String motherEmail = json_data.has("MotherEmailID") ? json_data.getString("MotherEmailID") : "";

                                    String studentReferencesCode = json_data.has("StudentReferencesCode") ? json_data.getString("StudentReferencesCode") : "";

                                    String classGroupName = json_data.has("ClassGroupName") ? json_data.getString("ClassGroupName") : "";

                                    String address = json_data.has("Address") ? json_data.getString("Address") : "";

                                    String busDriverContactNo = json_data.has("BusDriverContactNo") ? json_data.getString("BusDriverContactNo") : "";

                                    String profilePicPath = json_data.has("PhotoUpload") ? json_data.getString("PhotoUpload") : "";

                                    String busDriverName = json_data.has("BusDriverName") ? json_data.getString("BusDriverName") : "";

                                    // For example "~\Uploads\a.jpg" first loses the tilde, giving
                                    // "\Uploads\a.jpg", and then each backslash becomes "//",
                                    // giving "//Uploads//a.jpg".
                                    profilePicPath = profilePicPath.replace("~", "").replace("\\", "//");

                                    String studentEnrollmentId = json_data.has("StudentEnrollmentId") ? json_data.getString("StudentEnrollmentId") : "";

                                    String useridData = json_data.has("UserID") ? json_data.getString("UserID") : "";

                                    String classIdData = json_data.has("ClassID") ? json_data.getString("ClassID") : "";

                                    String sectionIdData = json_data.has("BranchSectionID") ? json_data.getString("BranchSectionID") : "";
                                    String academicYearIdData = json_data.has("AcademicYearID") ? json_data.getString("AcademicYearID") : "";

                                    String branchIdData = json_data.has("BranchID") ? json_data.getString("BranchID") : "";

                                    String locationIdData = json_data.has("LocationID") ? json_data.getString("LocationID") : "";

                                    String organisationIdData = json_data.has("OrganisationID") ? json_data.getString("OrganisationID") : "";


                                    // This reads the same key as studentReferencesCode, and
                                    // busDriverContact below reads the same key as
                                    // busDriverContactNo; both copies go to insertProfile.
                                    String studentReferenceCode = json_data.has("StudentReferencesCode") ? json_data.getString("StudentReferencesCode") : "";
                                    String classTeacherName = json_data.has("ClassTeacherName") ? json_data.getString("ClassTeacherName") : "";
                                    String bloodGroup = json_data.has("BloodGroup") ? json_data.getString("BloodGroup") : "";
                                    String aadharNumber = json_data.has("AadhaarNumber") ? json_data.getString("AadhaarNumber") : "";
                                    String busDriverContact = json_data.has("BusDriverContactNo") ? json_data.getString("BusDriverContactNo") : "";

                                    String userTypeId = json_data.has("UserTypeID") ? json_data.getString("UserTypeID") : "";

                                    String CourseTypeID, CourseYearID, CourseID, StudentGUID, BranchGUID;
                                    // Course ids are written to preferences only when present, so
                                    // a profile without them leaves any earlier stored value in
                                    // place.
                                    if (json_data.has("CourseID")) {
                                        CourseID = json_data.getString("CourseID");
                                        prefsEditor.putString("CourseIDKey", CourseID);
                                    } else {
                                        CourseID = "";
                                    }
                                    if (json_data.has("CourseTypeID")) {
                                        CourseTypeID = json_data.getString("CourseTypeID");
                                        prefsEditor.putString("CourseTypeIDKey", CourseTypeID);
                                    } else {
                                        CourseTypeID = "";
                                    }
                                    if (json_data.has("CourseYearID")) {
                                        CourseYearID = json_data.getString("CourseYearID");
                                        prefsEditor.putString("CourseYearIDKey", CourseYearID);
                                    } else {
                                        CourseYearID = "";
                                    }

                                    // getBoolean throws JSONException for a value it cannot read
                                    // as a boolean; the inner catch then stops the loop, and no
                                    // screen is opened.
                                    if (json_data.has("IsFeeDue")) {
                                        isFeeDue = json_data.getBoolean("IsFeeDue");
                                    }

                                    StudentGUID = json_data.has("StudentGUID") ? json_data.getString("StudentGUID") : "";

                                    BranchGUID = json_data.has("BranchGUID") ? json_data.getString("BranchGUID") : "";

                                    // The arguments are positional and all Strings, so two swapped
                                    // values would still compile; the order must follow the
                                    // insertProfile parameter list.
                                    dbHelper.insertProfile(fullName, locationName, organisationName, branchName, branchAddress, section, className, academicYear, enrollmentCode,
                                            birthDate, gender, transportInfo, fatherName, motherName, fatherPhone, fatherEmail, motherPhone, motherEmail, studentReferencesCode,
                                            classGroupName, address, profilePicPath, useridData, studentEnrollmentId, academicYearIdData, classIdData, sectionIdData,
                                            username, password, organisationIdData, locationIdData, branchIdData, busDriverContact, busDriverName, classTeacherName, studentReferenceCode, aadharNumber
                                            , bloodGroup, userTypeId, CourseID, CourseYearID, CourseTypeID, StudentGUID, BranchGUID);
                                    // These keys are overwritten on each pass, so with several
                                    // profiles the preferences keep the last array element's
                                    // values; for example, with two children the second child's
                                    // ids remain.
                                    prefsEditor.putString("UseridKey", useridData);
                                    prefsEditor.putString("studentEnrollmentIdKey", studentEnrollmentId);
                                    prefsEditor.putString("ClassidKey", classIdData);
                                    prefsEditor.putString("BranchSectionIDKey", sectionIdData);
                                    prefsEditor.putString("AcademicyearIdKey", academicYearIdData);
                                    prefsEditor.putString("UserTypeIdKey", userTypeId);
                                    prefsEditor.putString("Name", fullName);
                                    prefsEditor.putString("Class", className);
                                    prefsEditor.putString("EnrollmentCode", enrollmentCode);
                                    prefsEditor.putString("ProfilePicPath", profilePicPath);
                                    prefsEditor.putString("orgnizationIdKey", organisationIdData);
                                    prefsEditor.putString("LocIdKey", locationIdData);
                                    prefsEditor.putString("BranchIdKey", branchIdData);
                                    prefsEditor.putString("SectionNameKey", section);
                                    prefsEditor.putString("OrganisationNameKey", organisationName);
                                    prefsEditor.putString("ClassTeacherNameKey", classTeacherName);
                                    prefsEditor.putString("branchnameKey", branchName);
                                    prefsEditor.putString("AcademicYearKey", academicYear);
                                    prefsEditor.putBoolean("isloggedin", true);
                                    prefsEditor.putString("StudentGUID", StudentGUID);
                                    prefsEditor.putString("BranchGUID", BranchGUID);
                                    // Commits once per profile, so the entries from each finished
                                    // pass are saved even if a later element throws.
                                    prefsEditor.commit();

                                }
                                Intent intent;
                                // isFeeDue true opens ProfileActivity and false opens FeeActivity;
                                // with no IsFeeDue in any profile, the default true applies.
                                if (isFeeDue) {
                                    intent = new Intent(LoginActivity.this, ProfileActivity.class);
                                } else {
                                    intent = new Intent(LoginActivity.this, FeeActivity.class);
                                }
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so back
                                // does not return here after a successful login.
                                LoginActivity.this.finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                showError(LoginActivity.this, "A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Shows an error message to the user.
     */
    public static void showError(LoginActivity parentLoginActivity, String msg) {
        // A static helper that lets the inner task classes show the same non-cancelable alert as
        // showAlert.
        parentLoginActivity.showAlert(msg);
    }

    /**
     * Starts the login task of the given activity
     */
    public static void requestLogin(LoginActivity parentLoginActivity) {
        // Called by VersionCheckTask once the server accepts the app version; it delegates to
        // startLogin on the given activity.
        parentLoginActivity.startLogin();
    }

    /**
     * Starts the login task
     */
    public final void startLogin() {
        // The task starts only when an active network exists and reports both available and
        // connected; otherwise a toast is shown and nothing runs.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            // Replacing runningTask means onDestroy cancels the login request rather than the
            // version check that has already finished.
            runningTask = new LoginTask().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts version check
     */
    public final void startVersionCheck() {
        // Uses the same network test as startLogin; with no connection, only a toast is shown and
        // no version check runs.
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            runningTask = new VersionCheckTask().execute();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * return the device id
     *
     * @param context The context
     * @return The id
     */
    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        // ANDROID_ID is preferred and returned with the prefix "02"; if it is null, the build
        // serial is returned with the prefix "03". For example, an ANDROID_ID of "abc" yields
        // "02abc".
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String serial = null;
            // The serial is read only on versions above FROYO; on older ones serial stays null, so
            // only ANDROID_ID can supply the id.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
                serial = android.os.Build.SERIAL;
            }
            // Preparing device Id by prefixing a type code.
            if (android_id != null) {
                return "02" + android_id;
            } else if (serial != null) {
                return "03" + serial;
            }
        } catch (Exception ex) {
        }

        // Reached when both sources are null or when an exception is swallowed, so callers must
        // allow a null id.
        return null;
    }

    /**
     * @return the progress dialog for showing a progress
     */
    public static LoadingDialog getProgressDialog(LoginActivity parentLoginActivity) {
        // Returns the activity's field, which stays null until bindViews has run.
        return parentLoginActivity.progressDialog;
    }

}
