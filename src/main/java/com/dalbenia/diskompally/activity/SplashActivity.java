/*
 * Runs the launch sequence of the parent app. On Android 6.0 and later it first checks the
 * phone-state permission, then reads the saved session from shared preferences and chains
 * background SOAP calls through SchoolApi. VersionCheckTask checks the installed version, and
 * LoginTask signs in again with the stored credentials and saves each returned student record to
 * preferences and the local database. From the login step, ParentDataTask runs when a notification
 * type came with the launch intent; it refreshes assignments, announcements, gallery events and
 * messages, then routes to a screen. The activity fields carry device, account and routing state
 * between these steps, and each task shows the shared loading dialog while it runs.
 */
package com.dalbenia.diskompally.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.SchoolApi;
import app.listeners.SplashExitListener;
import app.listeners.SplashRetryListener;
import app.school.parent.common.NewerVersionListener;
import app.school.parent.common.VersionUpgradeListener;
import app.db.SchoolDatabaseHelper;
import app.utils.LoadingDialog;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and belongs to the instance except isLoggedIn, so the inner task classes
 * and the static helpers read and write the same state directly.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Passed to requestPermissions in checkPermissions; onRequestPermissionsResult hands any other
     * request code to the superclass.
     */
    public final int requestCode = 124;
    public Context appContext;
    /**
     * Stored credentials, filled from preferences in proceedWithSession. Both must be non-empty
     * for the version check and re-login to run. LoginTask sends them to the server and also
     * writes them into the profile row.
     */
    public String username = "", password = "";
    /**
     * Created in proceedWithSession, so it stays null until that method runs; all three tasks
     * write their results through it.
     */
    public SchoolDatabaseHelper dbHelper = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LoadingDialog loadingDialog;
    public ConnectivityManager connectivityManager;
    /**
     * Static, so its value outlives this activity instance within the process; proceedWithSession
     * uses the current value as the default when the isloggedin preference is absent.
     */
    public static boolean isLoggedIn;
    /**
     * Read from the regId preference and empty when none is stored; LoginTask sends it with the
     * login request.
     */
    public String gcmRegId;
    /**
     * Taken from the launch intent's NotificationType extra. Bundle.getString gives null when the
     * extras exist but lack that key, which is why the routing code checks for null before
     * checking length.
     */
    public String notificationType = "";
    /**
     * Device and package details collected in proceedWithSession and sent to the server by
     * VersionCheckTask and LoginTask.
     */
    public String deviceId = "", deviceModel = "", manufacturer = "", deviceInfo = "", versionName = "", packageName = "", playStoreUrl = "";
    /**
     * Account ids read from preferences with "0" as the default, so on a device with no saved
     * account ParentDataTask parses them to 0.
     */
    public String userId = "", enrollmentId = "";
    public String className = SplashActivity.class.getName();
    /**
     * Chooses the landing screen after sign-in: true opens ProfileActivity, false opens
     * FeeActivity. LoginTask assigns it from each record's IsFeeDue value, and ParentDataTask
     * reads it when no notification route applies.
     */
    public boolean showProfile = true;

    /**
     * Builds an identifier from Settings.Secure.ANDROID_ID and falls back to Build.SERIAL only
     * when the Android ID is null; returns null when neither value is available, and callers
     * receive that null as the device id.
     */
    @SuppressLint("NewApi")
    public static String getDeviceId(Context context) {

        String deviceId = null;
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = null;
        // Build.SERIAL is read only above API level 8 (FROYO); on older releases serial stays null
        // and cannot serve as the fallback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            serial = Build.SERIAL;
        }
        // Prefix "02" marks an Android ID, "03" a hardware serial
        if (deviceId != null) {
            deviceId = "02" + deviceId;
        } else if (serial != null) {
            deviceId = "03" + serial;
        } else {
            deviceId = null;
        }
        return deviceId;

    }

    /**
     * Shows a themed dialog with a single OK button whose click goes to the caller's listener.
     * Unlike showAlert, it keeps the default cancelable setting, so back or an outside tap
     * dismisses it without calling the listener.
     */
    public final void showMessageDialog(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.MyDialogTheme));
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Adds the permission to the list only when it is not yet granted. Returns false only in that
     * not-granted case when the system says no rationale should be shown, as happens on a first
     * request or after the user asked not to be prompted again; otherwise it returns true.
     * checkPermissions decides whether to request from the list size.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final boolean addPermissionIfMissing(List<String> permissionsList, String
            permission) {
        int res = checkSelfPermission(permission);
        if (res != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Shows a message whose only button, labelled with the platform's yes string, passes the click
     * to SplashExitListener. setCancelable(false) stops back presses and outside taps from closing
     * it, so the dialog stays until that button is pressed.
     */
    public final void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.MyDialogTheme));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new SplashExitListener(this));
        builder.show();
    }

    /**
     * These static wrappers let code that holds a SplashActivity reference reach its instance
     * methods and loading dialog; each one only delegates.
     */
    public static void showError(SplashActivity splashActivity, String mesage) {
        splashActivity.showAlert(mesage);
    }

    public static void launchLogin(SplashActivity splashActivity) {
        splashActivity.startLogin();
    }

    public static void launchDataFetch(SplashActivity splashActivity) {
        splashActivity.startDataFetch();
    }

    public static void launchPermissionCheck(SplashActivity splashActivity) {
        splashActivity.checkPermissions();
    }

    /**
     * Reads the field at call time, so it returns whichever dialog onCreate or proceedWithSession
     * created most recently.
     */
    public static LoadingDialog getLoadingDialog(SplashActivity splashActivity) {
        return splashActivity.loadingDialog;
    }


    /**
     * Sets up the view, reads the notification type and preferences, then takes one of two paths.
     * Below API 23 runtime permissions do not exist, so the session starts directly. From API 23
     * on, checkPermissions runs first and may defer the session until onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        appContext = getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            notificationType = bundle.getString("NotificationType");
        }
        prefs = this.getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Created here so a dialog exists even before proceedWithSession runs; that method then
        // replaces it with a new instance.
        loadingDialog = new LoadingDialog(SplashActivity.this, R.drawable.spinner_loading_imag);
        // Build.VERSION.SDK_INT below 23 means the permission was granted at install time and
        // checkSelfPermission is not available.
        if (Build.VERSION.SDK_INT < 23) {
            proceedWithSession();
        } else {
            checkPermissions();
        }
    }

    /**
     * Handles only the activity's own request code. The result decides between starting the
     * session, showing a rationale dialog, or showing a toast that points to the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // The map is seeded with READ_PHONE_STATE as granted. An empty result, which the platform
        // delivers when the request is interrupted, therefore counts as a grant and the session
        // proceeds.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        // Initial
        perms.put(android.Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);


        // Fill with results
        for (int i = 0; i < permissions.length; i++) {
            // The platform supplies permissions and grantResults at the same length; each reported
            // entry overwrites the seeded value.
            perms.put(permissions[i], grantResults[i]);
        }
        // Check for READ_PHONE_STATE
        if (perms.get(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            proceedWithSession();
        } else {
            // True means the user denied but may still be asked, so a dialog explains the need and
            // hands the OK click to SplashRetryListener. False after a denial means the system
            // will not prompt again, so only a toast naming the settings path is shown and the
            // activity stays open.
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                showMessageDialog("Phone State Permission required for this app. Please grant permissions",
                        new SplashRetryListener(this)
                );
            } else {
                Toast.makeText(this, "Go to settings-->Apps-->"
                        + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads device details and the saved session. It starts the version check only when the user
     * is marked logged in and both stored credentials are non-empty; otherwise it opens
     * LoginActivity with From set to FromSplash and finishes. It recreates the database helper,
     * preferences editor and loading dialog on each call.
     */
    public final void proceedWithSession() {
        deviceId = getDeviceId(this);
        dbHelper = new SchoolDatabaseHelper(this);
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        gcmRegId = prefs.getString("regId", "");
        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        // Joins the fixed prefix, manufacturer and model with commas; for manufacturer Maker and
        // model X1 the value is Android,Maker,X1. The same value is assigned again further down.
        deviceInfo = "Android," + manufacturer + "," + deviceModel;
        System.out.println("mAboutdeviceTotal  " + deviceInfo);
        // The default "0" stands for no saved account; ParentDataTask later passes both values to
        // Integer.parseInt.
        userId = prefs.getString("UseridKey", "0");
        enrollmentId = prefs.getString("studentEnrollmentIdKey", "0");
        loadingDialog = new LoadingDialog(SplashActivity.this, R.drawable.spinner_loading_imag);
        // The current static value is the fallback, so a missing preference keeps whatever
        // isLoggedIn held in this process, which is false on a fresh start.
        isLoggedIn = prefs.getBoolean("isloggedin", isLoggedIn);
        username = prefs.getString("usernamekey", username);
        password = prefs.getString("passwordkey", password);
        deviceInfo = "Android," + manufacturer + "," + deviceModel;
        // packageName is set before the lookup, so if getPackageInfo throws, packageName keeps the
        // name while versionName and playStoreUrl stay empty, and the flow continues with those
        // values.
        try {
            packageName = this.getApplicationContext().getPackageName();
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(packageName, 0);
            versionName = pInfo.versionName;
            // Forms the store listing address by appending packageName to the details page query.
            playStoreUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isLoggedIn) {
            // A missing credential sends the user to LoginActivity even when the logged-in flag is
            // set.
            if (username.length() > 0 && password.length() > 0 && username != null && password != null) {
                startVersionCheck();
            } else {
                // Both login branches pass From=FromSplash. finish ends the splash activity so
                // back navigation from LoginActivity does not return to it.
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("From", "FromSplash");
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            intent.putExtra("From", "FromSplash");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Runs VersionCheckTask only when an active network exists and reports itself both available
     * and connected. Otherwise it shows a toast and leaves the splash screen open with no further
     * step; startLogin finishes the activity in the same situation.
     */
    public final void startVersionCheck() {
        // The network is looked up again on each call, so the check reflects the state at that
        // moment and not the state when the activity started.
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            new VersionCheckTask().execute();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Collects READ_PHONE_STATE if it is not granted and requests it with the activity's request
     * code, and onRequestPermissionsResult continues from there. When nothing is missing, the
     * session starts at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public final void checkPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        String alertMessage = "";
        // Check for READ_PHONE_STATE
        if (!addPermissionIfMissing(listPermissionsNeeded, android.Manifest.permission.READ_PHONE_STATE)) {
            alertMessage += "Read Phone State";
        }
        if (listPermissionsNeeded.size() > 0) {
            // requestPermissions returns immediately; the outcome arrives later in
            // onRequestPermissionsResult, so nothing after this call may assume the permission is
            // granted.
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
        } else {
            proceedWithSession();
        }
    }

    /**
     * Uses the same network test as startVersionCheck. With a connection, LoginTask
     * re-authenticates; without one, it shows a short toast and finishes the activity.
     */
    public final void startLogin() {
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            new LoginTask().execute();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Used by LoginTask when a notification type is set. Without a network it only shows a toast
     * and, unlike startLogin, does not finish, so the splash screen remains on display.
     */
    public final void startDataFetch() {
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected()) {
            new ParentDataTask().execute();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the parent's data for the stored userId and enrollmentId, writes it to the local
     * database, and then opens the screen that matches notificationType.
     */
    public class ParentDataTask extends AsyncTask<String, String, String> {
        /**
         * Set on the background thread and read in onPostExecute; AsyncTask runs onPostExecute on
         * the main thread only after doInBackground has returned.
         */
        public SoapObject response;

        @Override
        public String doInBackground(String... params) {

            try {
                // Integer.parseInt throws for a non-numeric id; the catch logs it and leaves
                // response null, which onPostExecute reports as a network error. With the
                // defaults, both "0" values parse to 0.
                response = SchoolApi.getParentDataNew(getApplicationContext(), Integer.parseInt(userId), Integer.parseInt(enrollmentId));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Returns null because onPostExecute reads the response field, not this value.
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            // A null response covers both a failed call and an exception in doInBackground; either
            // way the non-cancelable error alert from showAlert appears.
            if (response != null) {
                try {


                    if ((response.getProperty("Parent_getData_NewResult") != null)) {
                        String responseString = response.getProperty("Parent_getData_NewResult").toString();
                        // A result of exactly "0" skips parsing and navigation; only the loading
                        // dialog is dismissed at the end, and the splash screen stays.
                        if (!responseString.equals("0")) {
                            JSONObject jsonObject;
                            // These holders are declared once outside the loops. Each loop assigns
                            // every value it stores for each record, so nothing carries over from
                            // the previous record.
                            String assignmentId = "", title = " ", assignmentDescription = " ", strDate = " ",
                                    subjectName = " ", taughtBy = " ", announcementId = "",
                                    maxMarks = "0", categoryName = "", fileStatus = "";
                            String announcementDescription = "", announcementTitle = "", announcementDate = "", photoPath = "", videoFileName = "", documentFileName = "", from = "";
                            String assignmentStatus = "", assignmentationFileStatus = " ";
                            try {
                                // Expects a JSON object holding Assignments, Announcements, Events
                                // and Messages arrays. getJSONArray throws JSONException when one
                                // is missing, which lands in the catch that shows a toast and
                                // finishes; rows written before that stay stored.
                                JSONObject jobj = new JSONObject(responseString);
                                JSONArray jsonArrayAssignments = jobj.getJSONArray("Assignments");
                                // Assignments are cleared before reinsertion, so the stored set
                                // matches this response; announcements are added without clearing
                                // first.
                                dbHelper.clearAssignments();
                                for (int i = 0; i < jsonArrayAssignments.length(); i++) {
                                    jsonObject = jsonArrayAssignments.getJSONObject(i);
                                    // org.json's getString throws instead of returning null when a
                                    // key is absent, so the has() check is what chooses between
                                    // the server value and the empty string.
                                    if (jsonObject.has("AssignmentID"))
                                        if (jsonObject.getString("AssignmentID") != null)
                                            assignmentId = jsonObject.getString("AssignmentID");
                                        else
                                            assignmentId = " ";
                                    else
                                        assignmentId = "";

                                    if (jsonObject.has("Title"))
                                        if (jsonObject.getString("Title") != null)
                                            title = jsonObject.getString("Title");
                                        else
                                            title = " ";
                                    else
                                        title = "";

                                    if (jsonObject.has("Description"))
                                        if (jsonObject.getString("Description") != null)
                                            assignmentDescription = jsonObject.getString("Description");
                                        else
                                            assignmentDescription = " ";
                                    else
                                        assignmentDescription = "";

                                    // The key D is stored as the assignment date and the key A as
                                    // the taught-by value.
                                    if (jsonObject.has("D"))
                                        if (jsonObject.getString("D") != null)
                                            strDate = jsonObject.getString("D");
                                        else
                                            strDate = " ";
                                    else
                                        strDate = "";

                                    if (jsonObject.has("SubjectName"))
                                        if (jsonObject.getString("SubjectName") != null)
                                            subjectName = jsonObject.getString("SubjectName");
                                        else
                                            subjectName = " ";
                                    else
                                        subjectName = "";

                                    if (jsonObject.has("A"))
                                        if (jsonObject.getString("A") != null)
                                            taughtBy = jsonObject.getString("A");
                                        else
                                            taughtBy = " ";
                                    else
                                        taughtBy = "";

                                    if (jsonObject.has("Status1"))
                                        if (jsonObject.getString("Status1") != null)
                                            assignmentStatus = jsonObject.getString("Status1");
                                        else
                                            assignmentStatus = " ";
                                    else
                                        assignmentStatus = "";

                                    if (jsonObject.has("MaxMarks"))
                                        if (jsonObject.getString("MaxMarks") != null)
                                            maxMarks = jsonObject.getString("MaxMarks");
                                        else
                                            maxMarks = " ";
                                    else
                                        maxMarks = "";

                                    if (jsonObject.has("AssignmentCategoryName"))
                                        if (jsonObject.getString("AssignmentCategoryName") != null)
                                            categoryName = jsonObject.getString("AssignmentCategoryName");
                                        else
                                            categoryName = " ";
                                    else
                                        categoryName = "";

                                    if (jsonObject.has("FileStatus"))
                                        if (jsonObject.getString("FileStatus") != null)
                                            assignmentationFileStatus = jsonObject.getString("FileStatus");
                                        else
                                            assignmentationFileStatus = " ";
                                    else
                                        assignmentationFileStatus = "";

                                    // Each record is stored with the activity's userId and
                                    // enrollmentId fields, which come from preferences, not with
                                    // ids taken from this response.
                                    dbHelper.insertAssignment(assignmentId, title, assignmentDescription, strDate, subjectName, taughtBy, assignmentStatus, maxMarks, categoryName, assignmentationFileStatus,
                                            userId, enrollmentId);
                                }

                                JSONArray jsonArrayAnnouncements = jobj.getJSONArray("Announcements");

                                for (int i = 0; i < jsonArrayAnnouncements.length(); i++) {
                                    jsonObject = jsonArrayAnnouncements.getJSONObject(i);
                                    // For announcements, both the missing and the null branch
                                    // store an empty string; the assignment loop uses a single
                                    // space in its null branch instead.
                                    if (jsonObject.has("AnnouncementMessage"))
                                        if (jsonObject.getString("AnnouncementMessage") != null)
                                            announcementDescription = jsonObject.getString("AnnouncementMessage");
                                        else
                                            announcementDescription = "";
                                    else
                                        announcementDescription = "";

                                    if (jsonObject.has("AnnouncementID"))
                                        if (jsonObject.getString("AnnouncementID") != null)
                                            announcementId = jsonObject.getString("AnnouncementID");
                                        else
                                            announcementId = "";
                                    else
                                        announcementId = "";

                                    if (jsonObject.has("Title"))
                                        if (jsonObject.getString("Title") != null)
                                            announcementTitle = jsonObject.getString("Title");
                                        else
                                            announcementTitle = "";
                                    else
                                        announcementTitle = "";

                                    if (jsonObject.has("sdate"))
                                        if (jsonObject.getString("sdate") != null)
                                            announcementDate = jsonObject.getString("sdate");
                                        else
                                            announcementDate = "";
                                    else
                                        announcementDate = "";

                                    if (jsonObject.has("From"))
                                        if (jsonObject.getString("From") != null)
                                            from = jsonObject.getString("From");
                                        else
                                            from = "";
                                    else
                                        from = "";

                                    if (jsonObject.has("FileStatus"))
                                        if (jsonObject.getString("FileStatus") != null)
                                            fileStatus = jsonObject.getString("FileStatus");
                                        else
                                            fileStatus = "";
                                    else
                                        fileStatus = "";


                                    // Both file-name arguments are still empty here, because
                                    // nothing in this loop assigns them.
                                    dbHelper.insertAnnouncement(announcementId, announcementTitle, announcementDescription, announcementDate, videoFileName, documentFileName, from, fileStatus, userId, enrollmentId);
                                }

                                // Events go to the gallery table, which is cleared first. The
                                // announcement holders are reused for the event description, the
                                // AchievementsID, the activity name and the date.
                                JSONArray jsonArrayEvents = jobj.getJSONArray("Events");
                                dbHelper.clearGallery();
                                for (int i = 0; i < jsonArrayEvents.length(); i++) {
                                    jsonObject = jsonArrayEvents.getJSONObject(i);

                                    if (jsonObject.has("Description"))

                                        if (jsonObject.getString("Description") != null)
                                            announcementDescription = jsonObject.getString("Description");
                                        else
                                            announcementDescription = "";
                                    else
                                        announcementDescription = "";

                                    if (jsonObject.has("AchievementsID"))
                                        if (jsonObject.getString("AchievementsID") != null)
                                            announcementId = jsonObject.getString("AchievementsID");
                                        else
                                            announcementId = "";
                                    else
                                        announcementId = "";

                                    if (jsonObject.has("CoCurricularActivityName"))
                                        if (jsonObject.getString("CoCurricularActivityName") != null)
                                            announcementTitle = jsonObject.getString("CoCurricularActivityName");
                                        else
                                            announcementTitle = "";
                                    else
                                        announcementTitle = "";

                                    if (jsonObject.has("Date"))
                                        if (jsonObject.getString("Date") != null)
                                            announcementDate = jsonObject.getString("Date");
                                        else
                                            announcementDate = "";
                                    else
                                        announcementDate = "";

                                    // Backslashes become forward slashes and spaces become %20, so
                                    // Photos\Annual Day.jpg is stored as Photos/Annual%20Day.jpg.
                                    if (jsonObject.has("FileStatus"))
                                        if (jsonObject.getString("FileStatus") != null)
                                            fileStatus = jsonObject.getString("FileStatus").replace("\\", "/").replace(" ", "%20");
                                        else
                                            fileStatus = "";
                                    else
                                        fileStatus = "";
                                    // photoPath and videoFileName are reset to empty for each
                                    // event, so fileStatus is the only value in the row that
                                    // carries a file path.
                                    photoPath = "";
                                    videoFileName = "";
                                    dbHelper.insertGallery(announcementId, announcementTitle, announcementDescription, announcementDate, videoFileName, fileStatus, photoPath, userId, enrollmentId);
                                }

                                JSONArray jsonArrayMessages = jobj.getJSONArray("Messages");

                                for (int i = 0; i < jsonArrayMessages.length(); i++) {
                                    jsonObject = jsonArrayMessages.getJSONObject(i);

                                    String date = "", messageTitle = "", message = "", messageId = "";
                                    // Message is read without a has() check, so a record that
                                    // lacks it throws JSONException and control goes to the catch
                                    // that shows a toast and finishes.
                                    if (jsonObject.getString("Message") != null)
                                        message = jsonObject.getString("Message");

                                    if (jsonObject.has("MessageID"))
                                        messageId = jsonObject.getString("MessageID");


                                    if (jsonObject.has("Subject"))
                                        messageTitle = jsonObject.getString("Subject");

                                    if (jsonObject.has("CreatedDate"))
                                        date = jsonObject.getString("CreatedDate");

                                    // Looks up the message by id for this account; the cursor is
                                    // only counted and then closed before the next record.
                                    Cursor cursor = dbHelper.findMessage(messageId, userId, enrollmentId);

                                    // Only store messages that are not saved yet
                                    if (cursor.getCount() <= 0) {
                                        dbHelper.insertMessage(messageId, messageTitle, message, date, 0, userId, enrollmentId);
                                    }
                                    cursor.close();
                                }
                                // Routes by notification type, compared without regard to case.
                                // Announcement, Diary, Event, Message and Assignments open
                                // NavigationActivity with a ToActivity extra naming the section,
                                // Transport opens TransportNotificationsActivity, and any other
                                // value falls back to ProfileActivity or FeeActivity according to
                                // showProfile. For example, Diary and diary both give
                                // ToActivity=classdiary.
                                if (notificationType != null) {
                                    if (notificationType.length() > 0) {
                                        if (notificationType.equalsIgnoreCase("Announcement")) {
                                            Intent intent = new Intent(SplashActivity.this.getApplicationContext(), NavigationActivity.class);
                                            intent.putExtra("ToActivity", "announcements");
                                            startActivity(intent);
                                        } else if (notificationType.equalsIgnoreCase("Diary")) {
                                            Intent intent = new Intent(SplashActivity.this.getApplicationContext(), NavigationActivity.class);
                                            intent.putExtra("ToActivity", "classdiary");
                                            startActivity(intent);
                                        } else if (notificationType.equalsIgnoreCase("Event")) {
                                            Intent intent = new Intent(SplashActivity.this.getApplicationContext(), NavigationActivity.class);
                                            intent.putExtra("ToActivity", "gallery");
                                            startActivity(intent);
                                        } else if (notificationType.equalsIgnoreCase("Message")) {
                                            Intent intent = new Intent(SplashActivity.this.getApplicationContext(), NavigationActivity.class);
                                            intent.putExtra("ToActivity", "messages");
                                            startActivity(intent);
                                        } else if (notificationType.equalsIgnoreCase("Assignments")) {
                                            Intent intent = new Intent(SplashActivity.this.getApplicationContext(), NavigationActivity.class);
                                            intent.putExtra("ToActivity", "assignments");
                                            startActivity(intent);
                                        } else if (notificationType.equalsIgnoreCase("Transport")) {
                                            Intent intent = new Intent(SplashActivity.this.getApplicationContext(),TransportNotificationsActivity.class);
                                            startActivity(intent);
                                        } else {
                                            if (showProfile) {
                                                Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(SplashActivity.this, FeeActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                        // The splash activity finishes after whichever route was
                                        // taken, so back navigation does not return to it.
                                        finish();
                                    } else {
                                        // An empty notification type leads to the same choice
                                        // between ProfileActivity and FeeActivity as a null one.
                                        if (showProfile) {
                                            Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, FeeActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                } else {
                                    if (showProfile) {
                                        Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, FeeActivity.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response that is not the expected JSON shows a generic toast
                                // and closes the splash screen.
                                Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    } else {
                        // Reached when the call returned but its result property is null; the user
                        // sees the same error alert as for a null response.
                        showError(SplashActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
                    }

                } catch (Exception e) {
                    // Any other exception raised while handling the response ends the same way as
                    // a JSON error: a generic toast and finish.
                    e.printStackTrace();
                    Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                showError(SplashActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
            }
            // Runs on every path, including after finish, so the loading dialog does not stay up
            // once the result is handled.
            if (getLoadingDialog(SplashActivity.this).isShowing()) {
                getLoadingDialog(SplashActivity.this).dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            // Shows the dialog on the main thread before doInBackground starts; onPostExecute
            // hides it again.
            getLoadingDialog(SplashActivity.this).show();
        }

    }


    /**
     * Asks the server whether this versionName of packageName may continue. A result of "0" shows
     * a non-cancelable upgrade prompt whose OK click goes to VersionUpgradeListener, and any other
     * result moves on to startLogin.
     */
    public class VersionCheckTask extends AsyncTask<String, String, String> {
        /**
         * Reference to the enclosing activity held on the task object, which is itself passed to
         * VersionUpgradeListener below.
         */
        public final SplashActivity activity = SplashActivity.this;
        public SoapObject response;

        @Override
        public String doInBackground(String... params) {

            try {
                response = SchoolApi.parentLoginVersionCheck(getApplicationContext(), versionName, packageName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            if (response != null) {
                // The dialog is dismissed before the upgrade prompt or sign-in step begins.
                getLoadingDialog(SplashActivity.this).dismiss();
                try {
                    if ((response.getProperty("Parent_login_versioncheckResult") != null)) {
                        String responseString = response.getProperty("Parent_login_versioncheckResult").toString();
                        // Only an exact "0" triggers the prompt; any other string moves on to
                        // sign-in.
                        if (responseString.equals("0")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?");
                            builder.setPositiveButton("OK", new VersionUpgradeListener(this));
                            builder.setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            startLogin();
                        }


                    }
                } catch (Exception e) {
                    Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                showError(SplashActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
            }
            if (getLoadingDialog(SplashActivity.this).isShowing()) {
                getLoadingDialog(SplashActivity.this).dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            getLoadingDialog(SplashActivity.this).show();
        }

    }

    /**
     * Signs in again with the stored credentials plus the device id, push id, device info and
     * version details. A result of "0" returns to LoginActivity with an invalid-credentials toast,
     * "-1" shows an upgrade prompt, and anything else is parsed as a JSON array of student
     * records.
     */
    public class LoginTask extends AsyncTask<String, String, String> {
        public final SplashActivity activity = SplashActivity.this;
        public SoapObject response;

        @Override
        public String doInBackground(String... params) {

            try {
                // Every value sent here comes from the fields filled in proceedWithSession, so
                // that method must have run before this task starts.
                response = SchoolApi.checkParentLogin(getApplicationContext(), username, password, deviceId, gcmRegId, deviceInfo, versionName, packageName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            if (response != null) {
                try {


                    if ((response.getProperty("CHK_ParentloginResult") != null)) {
                        String responseString = response.getProperty("CHK_ParentloginResult").toString();
                        // The toast uses the application context, so it still appears after this
                        // activity finishes.
                        if (responseString.equals("0")) {
                            getLoadingDialog(SplashActivity.this).dismiss();
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.putExtra("From", "FromSplash");
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(), "Enter Valid Username/Password", Toast.LENGTH_SHORT).show();

                        } else if (responseString.equals("-1")) {
                            getLoadingDialog(SplashActivity.this).dismiss();

                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme));
                            builder.setMessage("There is newer version of this application available, click OK to upgrade now?");
                            // Same prompt text as VersionCheckTask, but the OK click goes to
                            // NewerVersionListener, which receives this task.
                            builder.setPositiveButton("OK", new NewerVersionListener(this));
                            builder.setCancelable(false);
                            AlertDialog alert = builder.create();
                            alert.show();


                        } else {
                            try {
                                JSONObject jsonObject;
                                // Any other result must parse as a JSON array; an object or plain
                                // text throws JSONException and ends in the catch that shows a
                                // toast and finishes.
                                JSONArray jsonArray = new JSONArray(responseString);

                                // Each array element is one student record, and its fields start
                                // empty. The preferences written below are overwritten for every
                                // element, so after the loop they hold the last record's values,
                                // while each record gets its own database row.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String FullName = "", LocationName = "", LocationID = "", OragnizationName = "", OragnizationID = "", BranchName = "";
                                    String BranchID = "", BranchAddress = "", Section = "", ClassName = "", AcademicYear = "";
                                    String StudentEnrollmentCode = "", DateOfBirth = "", Gender = "", TransportInfo = "", FatherName = "", MotherName = "";
                                    String FatherPhone = "", FatherEmail = "", MotherPhone = "", MotherEmail = "", StudentReferenceCode = "", ClassGroupName = "";
                                    String Address = "", PhotoUpload = "", AcademicyearID = "", ClassID = "", BranchSectionID = "", ClassTeacherName = "", BusDriverName = "", BusDriverMobile = "";
                                    // These userId and enrollmentId locals hide the activity
                                    // fields of the same names. The fields keep the values read in
                                    // proceedWithSession, and the ids from the response go only to
                                    // preferences and the profile row.
                                    String userId = "", enrollmentId = "", BloodGroup = "", AadhaarNumber = "", UserTypeID = "", CourseID = "", CourseTypeID = "", CourseYearID = "";
                                    String StudentGUID = "", BranchGUID = "";

                                    jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject.has("FullName"))
                                        FullName = jsonObject.getString("FullName");

                                    if (jsonObject.has("LocationName"))
                                        LocationName = jsonObject.getString("LocationName");

                                    if (jsonObject.has("LocationID")) {
                                        LocationID = jsonObject.getString("LocationID");
                                    }

                                    if (jsonObject.has("OrganisationName")) {
                                        OragnizationName = jsonObject.getString("OrganisationName");
                                    }

                                    if (jsonObject.has("OrganisationID")) {
                                        OragnizationID = jsonObject.getString("OrganisationID");
                                    }

                                    if (jsonObject.has("BranchName")) {
                                        BranchName = jsonObject.getString("BranchName");
                                    }

                                    if (jsonObject.has("BranchID")) {
                                        BranchID = jsonObject.getString("BranchID");
                                    }

                                    if (jsonObject.has("BranchAddress")) {
                                        BranchAddress = jsonObject.getString("BranchAddress");
                                    }

                                    if (jsonObject.has("Section")) {
                                        Section = jsonObject.getString("Section");
                                    }

                                    if (jsonObject.has("ClassName"))
                                        ClassName = jsonObject.getString("ClassName");

                                    if (jsonObject.has("AcademicYear"))
                                        AcademicYear = jsonObject.getString("AcademicYear");

                                    if (jsonObject.has("StudentEnrollmentCode"))
                                        StudentEnrollmentCode = jsonObject.getString("StudentEnrollmentCode");

                                    if (jsonObject.has("DateOfBirth"))
                                        DateOfBirth = jsonObject.getString("DateOfBirth");

                                    if (jsonObject.has("Gender")) {
                                        Gender = jsonObject.getString("Gender");
                                    }

                                    if (jsonObject.has("TransportInfo"))
                                        TransportInfo = jsonObject.getString("TransportInfo");

                                    if (jsonObject.has("FatherName"))
                                        FatherName = jsonObject.getString("FatherName");

                                    if (jsonObject.has("MotherName"))
                                        MotherName = jsonObject.getString("MotherName");

                                    if (jsonObject.has("FatherPhone")) {
                                        FatherPhone = jsonObject.getString("FatherPhone");
                                    }

                                    if (jsonObject.has("FatherEmailID"))
                                        FatherEmail = jsonObject.getString("FatherEmailID");

                                    if (jsonObject.has("MotherPhone"))
                                        MotherPhone = jsonObject.getString("MotherPhone");

                                    if (jsonObject.has("MotherEmailID"))
                                        MotherEmail = jsonObject.getString("MotherEmailID");

                                    if (jsonObject.has("StudentReferencesCode"))
                                        StudentReferenceCode = jsonObject.getString("StudentReferencesCode");

                                    if (jsonObject.has("ClassGroupName"))
                                        ClassGroupName = jsonObject.getString("ClassGroupName");

                                    if (jsonObject.has("Address"))
                                        Address = jsonObject.getString("Address");

                                    if (jsonObject.has("PhotoUpload"))
                                        PhotoUpload = jsonObject.getString("PhotoUpload");

                                    if (jsonObject.has("AcademicYearID"))
                                        AcademicyearID = jsonObject.getString("AcademicYearID");

                                    if (jsonObject.has("ClassID"))
                                        ClassID = jsonObject.getString("ClassID");

                                    if (jsonObject.has("BranchSectionID"))
                                        BranchSectionID = jsonObject.getString("BranchSectionID");

                                    if (jsonObject.has("BusDriverName"))
                                        BusDriverName = jsonObject.getString("BusDriverName");

                                    if (jsonObject.has("BusDriverContactNo"))
                                        BusDriverMobile = jsonObject.getString("BusDriverContactNo");

                                    // Applies the same path normalisation as gallery files: a\b
                                    // c.jpg becomes a/b%20c.jpg.
                                    String profilePicpath = PhotoUpload.replace("\\", "/").replace(" ", "%20");

                                    if (jsonObject.has("StudentEnrollmentId"))
                                        enrollmentId = jsonObject.getString("StudentEnrollmentId");

                                    if (jsonObject.has("UserID"))
                                        userId = jsonObject.getString("UserID");

                                    if (jsonObject.has("StudentReferencesCode"))
                                        StudentReferenceCode = jsonObject.getString("StudentReferencesCode");

                                    if (jsonObject.has("ClassTeacherName"))
                                        ClassTeacherName = jsonObject.getString("ClassTeacherName");

                                    if (jsonObject.has("BloodGroup"))
                                        BloodGroup = jsonObject.getString("BloodGroup");

                                    if (jsonObject.has("AadhaarNumber"))
                                        AadhaarNumber = jsonObject.getString("AadhaarNumber");

                                    if (jsonObject.has("UserTypeID"))
                                        UserTypeID = jsonObject.getString("UserTypeID");

                                    // The course ids are written inside these checks and again
                                    // further down. The later unconditional writes win, so an
                                    // absent key ends up stored as an empty string.
                                    if (jsonObject.has("CourseID")) {
                                        CourseID = jsonObject.getString("CourseID");
                                        prefsEditor.putString("CourseIDKey", CourseID);
                                    }
                                    if (jsonObject.has("CourseTypeID")) {
                                        CourseTypeID = jsonObject.getString("CourseTypeID");
                                        prefsEditor.putString("CourseTypeIDKey", CourseTypeID);
                                    }
                                    if (jsonObject.has("CourseYearID")) {
                                        CourseYearID = jsonObject.getString("CourseYearID");
                                        prefsEditor.putString("CourseYearIDKey", CourseYearID);
                                    }
                                    // getBoolean throws JSONException for a value it cannot read
                                    // as a boolean. The last record that has this key decides the
                                    // landing screen.
                                    if (jsonObject.has("IsFeeDue")) {
                                       showProfile = jsonObject.getBoolean("IsFeeDue");
                                    }
                                    if (jsonObject.has("StudentGUID")) {
                                      StudentGUID = jsonObject.getString("StudentGUID");
                                    }
                                    if (jsonObject.has("BranchGUID")) {
                                       BranchGUID = jsonObject.getString("BranchGUID");
                                    }

                                    prefsEditor.putString("UseridKey", userId);
                                    prefsEditor.putString("studentEnrollmentIdKey", enrollmentId);
                                    prefsEditor.putString("ClassidKey", ClassID);
                                    prefsEditor.putString("BranchSectionIDKey", BranchSectionID);
                                    prefsEditor.putString("AcademicyearIdKey", AcademicyearID);
                                    prefsEditor.putString("UserTypeIdKey", UserTypeID);
                                    prefsEditor.putString("Name", FullName);
                                    prefsEditor.putString("Class", ClassName);
                                    prefsEditor.putString("EnrollmentCode", StudentEnrollmentCode);
                                    prefsEditor.putString("ProfilePicPath", profilePicpath);
                                    prefsEditor.putString("orgnizationIdKey", OragnizationID);
                                    prefsEditor.putString("LocIdKey", LocationID);
                                    prefsEditor.putString("BranchIdKey", BranchID);
                                    prefsEditor.putString("SectionNameKey", Section);
                                    prefsEditor.putString("OrganisationNameKey", OragnizationName);
                                    prefsEditor.putString("ClassTeacherNameKey", ClassTeacherName);
                                    prefsEditor.putString("branchnameKey", BranchName);
                                    prefsEditor.putString("AcademicYearKey", AcademicYear);
                                    prefsEditor.putString("CourseIDKey", CourseID);
                                    prefsEditor.putString("CourseYearIDKey", CourseYearID);
                                    prefsEditor.putString("CourseTypeIDKey", CourseTypeID);
                                    prefsEditor.putString("StudentGUID", StudentGUID);
                                    prefsEditor.putString("BranchGUID", BranchGUID);
                                    // Setting isloggedin to true lets the next launch take the
                                    // version-check path in proceedWithSession.
                                    prefsEditor.putBoolean("isloggedin", true);
                                    // commit writes synchronously, so the preferences are saved
                                    // before the profile row is written and before any navigation
                                    // starts.
                                    prefsEditor.commit();

                                    // Acts as an upsert keyed by userId and enrollmentId: an
                                    // existing row is updated, otherwise a new one is inserted.
                                    // Both calls also store the current username and password.
                                    Cursor profileCursor = dbHelper.queryProfile(userId, enrollmentId);
                                    if (profileCursor.getCount() > 0) {
                                        dbHelper.updateProfile(FullName, LocationName, OragnizationName, BranchName, BranchAddress,
                                                Section, ClassName, AcademicYear, StudentEnrollmentCode, DateOfBirth, Gender, TransportInfo,
                                                FatherName, MotherName, FatherPhone, FatherEmail, MotherPhone, MotherEmail, StudentReferenceCode,
                                                ClassGroupName, Address, profilePicpath, userId, enrollmentId, AcademicyearID,
                                                ClassID, BranchSectionID, username, password, OragnizationID, LocationID, BranchID, BusDriverMobile,
                                                BusDriverName, ClassTeacherName, StudentReferenceCode, AadhaarNumber, BloodGroup, UserTypeID,
                                                CourseID, CourseYearID, CourseTypeID, StudentGUID, BranchGUID);
                                    } else {

                                        dbHelper.insertProfile(FullName, LocationName, OragnizationName, BranchName, BranchAddress,
                                                Section, ClassName, AcademicYear, StudentEnrollmentCode, DateOfBirth, Gender,
                                                TransportInfo, FatherName, MotherName, FatherPhone, FatherEmail, MotherPhone, MotherEmail,
                                                StudentReferenceCode, ClassGroupName, Address, profilePicpath, userId, enrollmentId,
                                                AcademicyearID, ClassID, BranchSectionID, username, password, OragnizationID, LocationID, BranchID,
                                                BusDriverMobile, BusDriverName, ClassTeacherName, StudentReferenceCode,
                                                AadhaarNumber, BloodGroup, UserTypeID, CourseID, CourseYearID, CourseTypeID, StudentGUID, BranchGUID);
                                    }
                                    profileCursor.close();

                                }
                                // With a non-empty notification type, data is refreshed first
                                // through startDataFetch, and its task handles navigation and
                                // finishing. Otherwise the app goes straight to ProfileActivity or
                                // FeeActivity and finishes. An empty array skips the loop but
                                // still reaches this routing with the previous showProfile value.
                                if (notificationType != null) {
                                    if (notificationType.length() > 0) {
                                        startDataFetch();
                                    } else {

                                        if (showProfile) {
                                            Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, FeeActivity.class);
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                } else {
                                    if (showProfile) {
                                        Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, FeeActivity.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                }

                            } catch (JSONException e) {
                                Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                                finish();
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // Reached when the call returned but the result property is null; the user
                        // sees the same network-error alert.
                        showError(SplashActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
                    }
                } catch (Exception e) {
                    // Exceptions raised outside the inner JSON parse end with the generic toast
                    // and finish.
                    Toast.makeText(SplashActivity.this, "Something went wrong, Please try again!!", Toast.LENGTH_LONG).show();
                    finish();
                    e.printStackTrace();
                }
            } else {
                showError(SplashActivity.this, "A network error occurred while communicating with the server. Please check your internet connection!");
            }
            if (getLoadingDialog(SplashActivity.this).isShowing()) {
                getLoadingDialog(SplashActivity.this).dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            getLoadingDialog(SplashActivity.this).show();
        }

    }
}
