/*
 * Lets a parent sign in with a username and password and saves the returned student records as
 * local profiles. onCreate loads the font, device identifiers and app version into fields, and
 * then builds the views. onClick checks the input, the profile limit and the duplicate rule, and
 * then checkNetworkAndSubmit starts LoginTask. LoginTask sends the credentials and device details
 * to the SOAP service on a background thread, then reads the result string on the UI thread. That
 * string is a failure code, an upgrade code or a JSON array, and each array element becomes one
 * stored profile. The "From" extra decides whether existing profiles are wiped first and which
 * screen follows.
 */
package com.dalbenia.diskompally.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.db.SchoolDatabaseHelper;
import app.listeners.AddAccountCancelListener;
import app.listeners.AddAccountSyncReceiver;
import app.listeners.RegistrationMessages;
import app.listeners.AddAccountUrlListener;
import app.listeners.SchoolApi;
import app.utils.LoadingDialog;

import com.google.android.gcm.GCMRegistrar;

import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.ksoap2.serialization.SoapObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)

public class AddAccountActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it, and each onCreate overwrites it from getDeviceId; it
     * may be null when neither identifier is available.
     */
    public static String deviceId;
    public EditText usernameEdit;
    public ShowHidePasswordEditText passwordEdit;
    public TextView forgotPasswordText, rememberMeText;
    public Button loginButton;
    public String registrationId;
    /**
     * Static and loaded in onCreate before initViews runs, because initViews applies it to every
     * text widget.
     */
    public static Typeface fontTypeface;
    public LoadingDialog loadingDialog;
    public ConnectivityManager connectivityManager;

    public String appVersion = "", packageName = "", storeUrl = "";
    /**
     * fromScreen holds the caller's "From" extra, and its value is compared case-insensitively in
     * onClick, onKeyDown and onPostExecute.
     */
    public String errorMessage = "", fromScreen ;
    /**
     * Cancelled in onDestroy when non-null.
     */
    public AsyncTask<String, String, String> loginTask;
    /**
     * Holds the credentials with all spaces removed; LoginTask sends these exact values, and
     * insertProfile stores them with each profile row.
     */
    public String username;
    public String password;

    public SchoolDatabaseHelper accountDb = null;

    public String deviceModel = "";
    public String deviceManufacturer = "";
    public String deviceInfo = "";

    /**
     * Built with this activity, registered in onCreate for RegistrationMessages.ACTION and
     * unregistered in onDestroy.
     */
    public final BroadcastReceiver statusReceiver = new AddAccountSyncReceiver(this);

    public String logTag = AddAccountActivity.class.getName();

    // Prefix "02" marks an Android ID, "03" a hardware serial number.
    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {
        // deviceId starts as null and stays null when both sources are missing or when any call
        // throws, because the catch below swallows the exception.
        String androidId, deviceId = null, serialNumber;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Build.SERIAL is read only on API levels above FROYO; older devices fall back to no
            // serial, so only the Android ID can be used there.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                serialNumber = Build.SERIAL;
            } else {
                serialNumber = null;
            }
            // The Android ID takes priority, and the serial is used only when that lookup returned
            // null; for example, an ID of "abc" yields "02abc".
            if (androidId != null) {
                deviceId = "02" + androidId;
            } else if (serialNumber != null) {
                deviceId = "03" + serialNumber;
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaccount);
        // The receiver is registered before any login can start, so a registration broadcast that
        // arrives during the request still reaches it.
        registerReceiver(statusReceiver, new IntentFilter(RegistrationMessages.ACTION));

        deviceId = getDeviceId(AddAccountActivity.this);

        // The launching Intent must carry extras with a "From" string; getExtras() returning null
        // would throw here, and a missing key leaves fromScreen null for the later
        // equalsIgnoreCase calls.
        fromScreen = getIntent().getExtras().getString("From");

        fontTypeface = Typeface.createFromAsset(getAssets(),
                "Calibri.ttf");

        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Student");

        accountDb = new SchoolDatabaseHelper(this);

        // registrationId falls back to "" when the "regId" key has never been written, and that
        // empty value is still sent with the login request.
        SharedPreferences regPref = getSharedPreferences("", Context.MODE_PRIVATE);
        registrationId = regPref.getString("regId", "");

        this.deviceModel = Build.MODEL;
        this.deviceManufacturer = Build.MANUFACTURER;
        // This gives a comma-separated description; for a manufacturer "Acme" and a model "X1" it
        // becomes "Android,Acme,X1".
        this.deviceInfo = "Android," + deviceManufacturer + "," + deviceModel;

        initViews();


        // If the package lookup throws, appVersion stays "" and storeUrl stays "", and the login
        // request is still sent with the empty version.
        try {
            packageName = getApplicationContext().getPackageName();
            appVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
            storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        usernameEdit.setText("");
        passwordEdit.setText("");

    }

    /**
     * Must run after fontTypeface is set, and before onPause or any click, because both use
     * loadingDialog, which is created here.
     */
    public final void initViews() {
        loginButton = (Button) findViewById(R.id.login_textview);
        forgotPasswordText = (TextView) findViewById(R.id.forgot_password_textview);

        loginButton.setTypeface(fontTypeface);
        forgotPasswordText.setTypeface(fontTypeface);

        usernameEdit = (EditText) findViewById(R.id.username_edit);
        passwordEdit = (ShowHidePasswordEditText) findViewById(R.id.password_edit);

        usernameEdit.setTypeface(fontTypeface);
        passwordEdit.setTypeface(fontTypeface);

        // A single listener serves both widgets; onClick tells them apart by comparing the View
        // reference.
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);

        rememberMeText = (TextView) findViewById(R.id.rememberme_text);
        rememberMeText.setTypeface(fontTypeface);

    }

    @Override
    public void onDestroy() {
        // cancel(true) also interrupts the background thread, so an unfinished request does not
        // deliver its result to a destroyed activity.
        if (loginTask != null) {
            loginTask.cancel(true);
        }
        // unregisterReceiver throws if the receiver is not registered, and the empty catch keeps
        // that from stopping super.onDestroy from running.
        try {
            unregisterReceiver(statusReceiver);
            GCMRegistrar.onDestroy(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always finishes this screen and consumes the event, so onBackPressed never
        // runs for the hardware key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fromScreen.equalsIgnoreCase("FromProfile")) {
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The action-bar Up arrow calls onBackPressed directly, which does not go through
        // onKeyDown.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // The loading dialog is dismissed when the activity pauses, so it is not left attached to
        // a window that is going away; LoginTask checks isShowing before it dismisses again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * The dialog cannot be cancelled, so only its positive button, handled by
     * AddAccountCancelListener with this activity, closes it.
     */
    public final void showAlert(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(AddAccountActivity.this, R.style.MyDialogTheme));
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(android.R.string.yes,
                new AddAccountCancelListener(this));
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.show();

    }

    public final void checkNetworkAndSubmit() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check comes first because getActiveNetworkInfo returns null with no active
        // network, and the next two calls would then throw; each call asks the service again.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // Each tap starts a new LoginTask with no parameters; the task reads username,
            // password and the device fields straight from this activity.
            new LoginTask().execute();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {

        if (v == loginButton) {
            // All spaces are stripped, not just the ends; for example, " jo hn " becomes "john",
            // and that stripped value is what is checked, sent and stored.
            username = usernameEdit.getText().toString();
            username = username.replace(" ", "");
            password = passwordEdit.getText().toString();
            password = password.replace(" ", "");
            // After the strip, input made only of spaces counts as empty and stops the request
            // with a toast.
            if (username == null || username.length() <= 0 || username.equals("")) {
                Toast.makeText(getApplicationContext(),
                        "Enter Username", Toast.LENGTH_SHORT)
                        .show();
                return;
            }if (password == null || password.length() <= 0 || password.equals("")) {
                Toast.makeText(getApplicationContext(),
                        "Enter Password", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // The limit is checked against the stored row count before the request; with 7
            // profiles stored, the request goes ahead, and with 8 it is refused.
            if (accountDb.countProfiles() < 8) {

                if (fromScreen.equalsIgnoreCase("FromSplash")){
                    // Coming from the splash screen the stored accounts are replaced, so no duplicate check.
                    checkNetworkAndSubmit();
                }else {
                    // A true result from checkCredentials for the stripped username and password
                    // blocks the request and shows an alert instead.
                    boolean isAccountExists = accountDb.checkCredentials(username, password);
                    if (isAccountExists == false) {
                        checkNetworkAndSubmit();
                    } else {
                        showAlert("Account already exists!!");
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(),
                        "You can not add more than 8 accounts!", Toast.LENGTH_SHORT)
                        .show();
            }

        } else if (v == forgotPasswordText) {
            // The forgot-password screen opens on top of this one, which stays open underneath.
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        }


    }

    /**
     * Static helper that lets code holding only an activity reference show the same
     * non-cancellable alert.
     */
    public static void showAlertFor(AddAccountActivity login,String msg) {
            login.showAlert(msg);
    }

    public class LoginTask extends AsyncTask<String, String, String> {
        /**
         * Holds the enclosing activity so that code handed this task, such as
         * AddAccountUrlListener, can reach the activity's fields.
         */
        public final AddAccountActivity activity = AddAccountActivity.this;
        /**
         * The response goes back to the UI thread through this field, not through the return
         * value, which is always null.
         */
        public SoapObject response;

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner is showing for the whole
            // request.
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Any exception from the SOAP call is only logged, so response stays null, and
                // onPostExecute then shows the network error alert.
                response = SchoolApi.checkParentLogin(getApplicationContext(), username, password, deviceId, registrationId, deviceInfo, appVersion, packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            // A null response (a failed call) and a missing result property lead to the same
            // network error alert.
            if (response != null) {
                try {
                    if (response.getProperty("CHK_ParentloginResult") != null) {

                        String loginResult = response.getProperty("CHK_ParentloginResult").toString();

                        // "0" means the server rejected the credentials; the early return skips
                        // the dismissal at the end, which is why the dialog is dismissed just
                        // above.
                        if (loginResult.equals("0")) {
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(),
                                    "Enter Valid Username/Password", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        } else if (loginResult.equals("-1")) {
                            loadingDialog.dismiss();
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    new ContextThemeWrapper(AddAccountActivity.this,
                                            R.style.MyDialogTheme));
                            alertDialog
                                    .setMessage("There is newer version of "
                                            + "this application available, click OK to upgrade now?");
                            alertDialog.setPositiveButton("OK",
                                    new AddAccountUrlListener(this));
                            alertDialog.setCancelable(false);
                            alertDialog.create().show();
                        } else {
                            try {
                                // Any other result is parsed as a JSON array with one object per
                                // student; text that is not an array throws JSONException, which
                                // shows the retry toast and leaves the activity open.
                                JSONArray jsonArray = new JSONArray(loginResult);
                                // When called from the splash screen, existing profiles are
                                // cleared before inserting, so the stored accounts are replaced by
                                // this response; other callers add to the existing rows.
                                if (fromScreen.equalsIgnoreCase("FromSplash")){
                                        accountDb.clearProfiles();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject loginObj = jsonArray.getJSONObject(i);
                                    // Every field starts as "", so a key missing from the JSON
                                    // object is stored as an empty string, not null.
                                    String name = "", location = "", schoolName = "", branchName = "",
                                            branchAddress = "", section = "", classs = "", accadmicYear = "",
                                            studentCode = "", dob = "", gender = "", transportation = "",
                                            fatherName = "", motherName = "", fatherPhNo = "", fatherEmail = "",
                                            motherPhNo = "", motherEmail = "", refCode = "", classGroup = "",
                                            address = "", studentPhoto = "", userId = "", studentId = "",
                                            accadmicId = "", classId = "", branchSectionId = "",organisationId="", locationId="", branchId="", busDriverContactNo="", busDriverName="", classTeacherName="", studentReferencesCode="", aadhaarNumber="", bloodGroup="", userTypeID="", courseID="", courseYearID="",courseTypeID="", studentGUID="", branchGUID="";;
                                    // Each value is read only after has() confirms the key, so
                                    // getString never throws for a missing key; a key present with
                                    // a null JSON value can still reach getString.
                                    if (loginObj.has("FullName"))
                                        name = loginObj.getString("FullName");
                                    if (loginObj.has("LocationName"))
                                        location = loginObj.getString("LocationName");
                                    if (loginObj.has("LocationID"))
                                        locationId = loginObj.getString("LocationID");
                                    if (loginObj.has("OrganisationName"))
                                        schoolName = loginObj.getString("OrganisationName");
                                    if (loginObj.has("OrganisationID"))
                                        organisationId = loginObj.getString("OrganisationID");
                                    if (loginObj.has("BranchName"))
                                        branchName = loginObj.getString("BranchName");
                                    if (loginObj.has("BranchID"))
                                        branchId = loginObj.getString("BranchID");
                                    if (loginObj.has("BranchAddress"))
                                        branchAddress = loginObj.getString("BranchAddress");
                                    if (loginObj.has("Section"))
                                        section = loginObj.getString("Section");
                                    if (loginObj.has("ClassName"))
                                        classs = loginObj.getString("ClassName");
                                    if (loginObj.has("AcademicYear"))
                                        accadmicYear = loginObj.getString("AcademicYear");
                                    if (loginObj.has("StudentEnrollmentCode"))
                                        studentCode = loginObj.getString("StudentEnrollmentCode");
                                    if (loginObj.has("DateOfBirth"))
                                        dob = loginObj.getString("DateOfBirth");
                                    if (loginObj.has("Gender"))
                                        gender = loginObj.getString("Gender");
                                    if (loginObj.has("TransportInfo"))
                                        transportation = loginObj.getString("TransportInfo");
                                    if (loginObj.has("FatherName"))
                                        fatherName = loginObj.getString("FatherName");
                                    if (loginObj.has("MotherName"))
                                        motherName = loginObj.getString("MotherName");
                                    if (loginObj.has("FatherPhone"))
                                        fatherPhNo = loginObj.getString("FatherPhone");
                                    if (loginObj.has("FatherEmailID"))
                                        fatherEmail = loginObj.getString("FatherEmailID");
                                    if (loginObj.has("MotherPhone"))
                                        motherPhNo = loginObj.getString("MotherPhone");
                                    if (loginObj.has("MotherEmailID"))
                                        motherEmail = loginObj.getString("MotherEmailID");
                                    // StudentReferencesCode is read here into refCode and again
                                    // below into studentReferencesCode, so both arguments passed
                                    // to insertProfile carry the same value.
                                    if (loginObj.has("StudentReferencesCode"))
                                        refCode = loginObj.getString("StudentReferencesCode");
                                    if (loginObj.has("ClassGroupName"))
                                        classGroup = loginObj.getString("ClassGroupName");
                                    if (loginObj.has("Address"))
                                        address = loginObj.getString("Address");
                                    if (loginObj.has("PhotoUpload"))
                                        studentPhoto = loginObj.getString("PhotoUpload");
                                    if (loginObj.has("AcademicYearID"))
                                        accadmicId = loginObj.getString("AcademicYearID");
                                    if (loginObj.has("ClassID"))
                                        classId = loginObj.getString("ClassID");
                                    if (loginObj.has("BranchSectionID"))
                                        branchSectionId = loginObj.getString("BranchSectionID");
                                    if (loginObj.has("BusDriverContactNo"))
                                        busDriverContactNo = loginObj.getString("BusDriverContactNo");
                                    if (loginObj.has("BusDriverName"))
                                        busDriverName = loginObj.getString("BusDriverName");
                                    // The photo path is made URL-friendly: backslashes become
                                    // slashes and spaces become "%20", so "img\a b.jpg" becomes
                                    // "img/a%20b.jpg".
                                    studentPhoto = studentPhoto.replace("\\", "/");
                                    studentPhoto = studentPhoto.replace(" ", "%20");

                                    if (loginObj.has("StudentEnrollmentId"))
                                        studentId = loginObj.getString("StudentEnrollmentId");
                                    if (loginObj.has("UserID"))
                                        userId = loginObj.getString("UserID");
                                    if (loginObj.has("StudentReferencesCode"))
                                        studentReferencesCode = loginObj.getString("StudentReferencesCode");
                                    if (loginObj.has("ClassTeacherName"))
                                        classTeacherName = loginObj.getString("ClassTeacherName");

                                    if (loginObj.has("BloodGroup"))
                                        bloodGroup = loginObj.getString("BloodGroup");
                                    if (loginObj.has("AadhaarNumber"))
                                        aadhaarNumber = loginObj.getString("AadhaarNumber");
                                    if (loginObj.has("UserTypeID"))
                                        userTypeID = loginObj.getString("UserTypeID");
                                    if (loginObj.has("CourseID"))
                                        courseID = loginObj.getString("CourseID");
                                    if (loginObj.has("CourseYearID"))
                                        courseYearID = loginObj.getString("CourseYearID");

                                    if (loginObj.has("CourseTypeID"))
                                        courseTypeID = loginObj.getString("CourseTypeID");

                                    if (loginObj.has("StudentGUID"))
                                        studentGUID = loginObj.getString("StudentGUID");
                                    if (loginObj.has("BranchGUID"))
                                        branchGUID = loginObj.getString("BranchGUID");

                                    // Arguments are positional and all are Strings, so a swapped
                                    // pair still compiles; the order must match insertProfile's
                                    // parameter list, and each row also stores the stripped
                                    // username and password.
                                    accountDb.insertProfile(name, location, schoolName, branchName,
                                            branchAddress, section, classs, accadmicYear, studentCode,
                                            dob, gender, transportation, fatherName, motherName,
                                            fatherPhNo, fatherEmail, motherPhNo, motherEmail, refCode,
                                            classGroup, address, studentPhoto, userId, studentId,
                                            accadmicId, classId, branchSectionId, username, password,organisationId, locationId,branchId, busDriverContactNo,busDriverName, classTeacherName, studentReferencesCode,aadhaarNumber,bloodGroup,userTypeID, courseID, courseYearID, courseTypeID, studentGUID, branchGUID);
                                }
                                // After a splash-screen login the profile list opens; for other
                                // callers finish() alone returns to whichever screen started this
                                // one.
                                if (fromScreen.equalsIgnoreCase("FromSplash")){
                                    Intent intent = new Intent(
                                            AddAccountActivity.this,ProfileActivity.class);
                                    startActivity(intent);
                                }else if (fromScreen.equalsIgnoreCase("FromProfile")){
                                }
                                finish();
                            } catch (JSONException e) {
                                Toast.makeText(AddAccountActivity.this, "Something went wrong, please try again!!", Toast.LENGTH_LONG)
                                        .show();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        showAlertFor(AddAccountActivity.this,"A network error occurred while communicating with the server. Please check your internet connection!");

                    }
                } catch (Exception e) {
                    Toast.makeText(AddAccountActivity.this, "Something went wrong, please try again!!", Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();
                }
            } else {
                showAlertFor(AddAccountActivity.this,"A network error occurred while communicating with the server. Please check your internet connection!");

            }

            // Dismisses the spinner on every path that did not return early, including success,
            // where finish() has already been called.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

}
