/*
 * Shows the signed-in student's home screen: a header with the student's name, class, branch and
 * picture, a grid of menu entries fetched from a web service, and three social-page links.
 * onCreate reads the user, organisation, user type and branch ids from the app's private
 * preferences and builds the views through initViews, which also starts the menu download when a
 * network is connected. Each onResume rereads the user and enrollment ids and refills the header
 * and profileList from the local database through loadStudentProfiles. MenuLoadTask fetches the
 * menu off the main thread and fills menuGrid in onPostExecute. The shared progressDialog is shown
 * before the fetch and hidden after it, or when the activity pauses.
 */
package com.dalbenia.diskompally.activity;
import app.listeners.SchoolApi;

import app.utils.ViewUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.adapter.MenuGridAdapter;
import app.adapter.ProfileListAdapter;
import app.db.SchoolDatabaseHelper;
import app.listeners.MenuCancelListener;
import app.listeners.MenuCloseDialogListener;
import app.listeners.MenuDialogDismissListener;
import app.listeners.MenuItemClickListener;
import app.listeners.MenuLogoutListener;
import app.model.MenuItemData;
import app.model.ProfileItem;
import app.utils.ActivityUtils;
import app.utils.ImageRetryPolicy;
import app.utils.LoadingDialog;
import com.squareup.picasso.RequestCreator;

import com.dalbenia.diskompally.utils.MyGridView;
import com.squareup.picasso.Picasso;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both hold the most recently created instance, assigned in onCreate, so code outside this
     * class can reach the current home screen through them.
     */
    public static Activity activity;
    public static AppCompatActivity appCompatActivity;

    // Declare Widgets
    public LoadingDialog progressDialog;
    public Dialog closeAppDialog = null;
    public TextView titleView, enrollmentIdView, classNameView;
    public ImageView iconView, facebookView, youtubeView, flickrView;
    public MyGridView menuGrid;
    public RelativeLayout iconLayout;

    // Declare variable and object
    public SchoolDatabaseHelper databaseHelper = null;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Ids are kept as strings that default to "0" until read from preferences; MenuLoadTask parses
     * orgnizationId, userTypeId and branchId with Integer.parseInt, so a non-numeric stored value
     * makes the request throw inside doInBackground.
     */
    public String userId = "0";
    public String studentEnrollmentId = "0";
    public String orgnizationId = "0";
    public String userTypeId = "0";
    public String branchId = "0";
    public String studentName, classSection, branchName, profilePicPath;
    public ArrayList<ProfileItem> profileList = new ArrayList<>();
    public ArrayList<MenuItemData> menuItems = new ArrayList<>();
    public ProfileListAdapter listAdapter;
    public ConnectivityManager connectivityManager;
    public String organisationName;

    /**
     * Static accessors that return the instance fields unchanged; MenuLoadTask reaches the
     * progress dialog and the grid through them.
     */
    public static LoadingDialog getProgressDialog(MenuHomeActivity activity) {
        return activity.progressDialog;
    }

    public static MyGridView getMenuGrid(MenuHomeActivity activity) {
        return activity.menuGrid;
    }

    public static SharedPreferences.Editor getPrefsEditor(MenuHomeActivity activity) {
        return activity.prefsEditor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_home);
        appCompatActivity = this;
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each id falls back to its current field value ("0") when its key is absent;
        // organisationName has no initial value, so a missing key leaves it null.
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        organisationName = prefs.getString("OrganisationNameKey", organisationName);
        userId = prefs.getString("UseridKey", userId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        orgnizationId = prefs.getString("orgnizationIdKey", orgnizationId);
        userTypeId = prefs.getString("UserTypeIdKey", userTypeId);
        branchId = prefs.getString("BranchIdKey", branchId);

        getSupportActionBar().setTitle(organisationName);
        initViews();
        // Runtime permissions exist only from Android 6.0 (API 23), so older devices skip the
        // request; requestStoragePermissions comes from the superclass.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the action bar's Up button both end here, finishing the activity without asking
        // for confirmation.
        exitActivity();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // One listener serves the four views registered in initViews, so the clicked view is
        // matched by identity.
        if (v == facebookView) {
            // Each social link is opened through ACTION_VIEW by whatever app handles web addresses
            // on the device.
            Uri webpage = Uri.parse("https://www.facebook.com/ExampleSchool");
            intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } else if (v == youtubeView) {
            Uri webpage = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
            intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } else if (v == flickrView) {
            Uri webpage = Uri.parse("https://www.flickr.com/photos/EXAMPLE_USER/albums");
            intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        } else if (v == iconLayout) {
            startActivity(new Intent(this, ProfileTabsActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.log_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home goes back; logout asks first, with MenuLogoutListener on YES and MenuCancelListener
        // on NO; change password opens its own screen.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_logout:
                AlertDialog.Builder logoutdDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
                logoutdDialog.setMessage("Are you sure you want logout");
                logoutdDialog.setPositiveButton("YES", new MenuLogoutListener(this));
                logoutdDialog.setNegativeButton("NO", new MenuCancelListener(this));
                logoutdDialog.show();
                break;
            case R.id.change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
        // The logout and change-password cases break out of the switch, so their items are also
        // passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Dismissing on pause keeps the loading dialog from staying on screen after the activity
        // is hidden; onPostExecute checks isShowing, so it won't dismiss it a second time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume, after onCreate has set prefs and the views, so the header shows
        // whatever user and enrollment ids are stored at that moment.
        loadStudentProfiles();
        super.onResume();
    }

    public final void exitActivity() {
        finish();
    }

    /**
     * Queries the profile rows for the stored user and enrollment id, rebuilds profileList and
     * writes each row into the header views, so with several rows the last one stays shown. A new
     * database helper is opened on each call and closed at the end together with the cursor.
     */
    public final void loadStudentProfiles() {
        String className, enrollmentId, studentId, studentContactNo, studentEmail, studentFatherName;

        databaseHelper = new SchoolDatabaseHelper(this);

        userId = prefs.getString("UseridKey", userId);
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        Cursor cur = databaseHelper.queryProfile(userId, studentEnrollmentId);
        // Clearing before the loop keeps repeated resumes from adding the same profiles again.
        profileList.clear();
        // With no rows the header views keep their previous text and listAdapter is not replaced.
        if (cur.getCount() != 0) {
            if (cur.moveToFirst()) {
                do {
                    ProfileItem profileListItem = new ProfileItem();
                    studentName = cur.getString(cur.getColumnIndex("Name"));
                    className = cur.getString(cur.getColumnIndex("mclass"));
                    // Class and section are joined with a dash: mclass "5" and sectionname "A"
                    // give "5 - A".
                    classSection = className + " - " + cur.getString(cur.getColumnIndex("sectionname"));
                    branchName = cur.getString(cur.getColumnIndex("Branch_name"));
                    profilePicPath = cur.getString(cur.getColumnIndex("Profile_pic_path"));
                    studentId = cur.getString(cur.getColumnIndex("User_id"));
                    enrollmentId = cur.getString(cur.getColumnIndex("Student_enrolment_id"));
                    cur.getString(cur.getColumnIndex("Class_id"));
                    cur.getString(cur.getColumnIndex("Branch_section_id"));
                    cur.getString(cur.getColumnIndex("Academic_year_id"));
                    cur.getString(cur.getColumnIndex("Enrollment_Code"));
                    cur.getString(cur.getColumnIndex("Organization_id"));
                    cur.getString(cur.getColumnIndex("Location_id"));
                    cur.getString(cur.getColumnIndex("Branch_id"));
                    cur.getString(cur.getColumnIndex("Username"));
                    // Parent name, email and phone each prefer the father's value, then the
                    // mother's, then an empty string; with Father_name empty and Mother_name
                    // non-empty, the mother's name is used.
                    studentFatherName = cur.getString(cur.getColumnIndex("Father_name")).length() > 0 ? cur.getString(cur.getColumnIndex("Father_name")) :
                            (cur.getString(cur.getColumnIndex("Mother_name")).length() > 0 ? cur.getString(cur.getColumnIndex("Mother_name")) : "");
                    studentEmail = cur.getString(cur.getColumnIndex("Father_email_id")).length() > 0 ? cur.getString(cur.getColumnIndex("Father_email_id")) :
                            (cur.getString(cur.getColumnIndex("Mother_email_id")).length() > 0 ? cur.getString(cur.getColumnIndex("Mother_email_id")) : "");
                    studentContactNo = cur.getString(cur.getColumnIndex("Father_phone")).length() > 0 ? cur.getString(cur.getColumnIndex("Father_phone")) :
                            (cur.getString(cur.getColumnIndex("Mother_phone")).length() > 0 ? cur.getString(cur.getColumnIndex("Mother_phone")) : "");
                    String sectionName = cur.getString(cur.getColumnIndex("sectionname"));
                    String organisationName = cur.getString(cur.getColumnIndex("Organization_name"));

                    /************************************* Load Profile Pic ************************************************/

                    RequestCreator rq;
                    // A missing, empty or literal "null" path falls back to the bundled nopicture
                    // drawable.
                    if (profilePicPath != null && profilePicPath.length() > 0 && !profilePicPath.equalsIgnoreCase("null")) {
                        // Tildes are stripped, and a path containing NoPicture that lacks the
                        // payonline_url string gets it as a prefix, so "~/img/NoPicture.png"
                        // becomes payonline_url followed by "/img/NoPicture.png".
                        profilePicPath = profilePicPath.replace("~", "");
                        if (profilePicPath.contains("NoPicture") && !profilePicPath.contains(getString(R.string.payonline_url))) {
                            profilePicPath = getString(R.string.payonline_url) + profilePicPath;
                        }

                        rq = Picasso.with(this).load(profilePicPath);
                        rq.transform(new ImageRetryPolicy(100, 2));
                    } else {
                        rq = Picasso.with(this).load(R.drawable.nopicture);
                        rq.transform(new ImageRetryPolicy(100, 2));
                    }
                    /**************************** Load Profile Icon **********************************************************************************/
                    rq.resize(100, 100);
                    rq.centerCrop();
                    rq.into(iconView);

                    titleView.setText(studentName);
                    enrollmentIdView.setText(classSection);
                    classNameView.setText(branchName);

                    profileListItem.setName(studentName);
                    profileListItem.setClassName(classSection);
                    profileListItem.setBranchName(branchName);
                    profileListItem.setProfilePicPath(profilePicPath);
                    profileListItem.setUserId(studentId);
                    profileListItem.setStudentEnrollmentId(enrollmentId);
                    profileListItem.setParentName(studentFatherName);
                    profileListItem.setParentEmailId(studentEmail);
                    profileListItem.setParentMobile(studentContactNo);
                    profileListItem.setSectionName(sectionName);
                    profileListItem.setOrganisationName(organisationName);


                    profileList.add(profileListItem);
                } while (cur.moveToNext());
            }
            // create an adapter to describe how the items are displayed
            listAdapter = new ProfileListAdapter(this, profileList);
        }
        // Cursor and helper are closed only after the loop, which still reads from the cursor.
        cur.close();
        databaseHelper.close();
    }


    /**
     * Must run after setContentView because it looks up views in the activity layout. It also
     * builds the close-app dialog, whose No and Yes buttons get MenuDialogDismissListener and
     * MenuCloseDialogListener, and ends by starting the menu download.
     */
    public final void initViews() {

        progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);

        closeAppDialog = new Dialog(this);
        closeAppDialog.setContentView(R.layout.dialog_close_app);
        // Not cancelable, so the dialog can be closed only through its No and Yes buttons, not
        // with Back or a tap outside.
        closeAppDialog.setCancelable(false);
        TextView textView = (TextView) closeAppDialog.findViewById(R.id.txv_text);
        Button noButton = (Button) closeAppDialog.findViewById(R.id.btn_no);
        Button yesButton = (Button) closeAppDialog.findViewById(R.id.btn_yes);


        noButton.setOnClickListener(new MenuDialogDismissListener(this));
        yesButton.setOnClickListener(new MenuCloseDialogListener(this));

        titleView = (TextView) findViewById(R.id.title);
        enrollmentIdView = (TextView) findViewById(R.id.enrollmentid);
        classNameView = (TextView) findViewById(R.id.classname);
        iconView = (ImageView) findViewById(R.id.icon);
        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
        menuGrid = (MyGridView) findViewById(R.id.grd_menus);
        facebookView = (ImageView) findViewById(R.id.facebook);
        youtubeView = (ImageView) findViewById(R.id.youtube);
        flickrView = (ImageView) findViewById(R.id.flickr);

        iconLayout.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        youtubeView.setOnClickListener(this);
        flickrView.setOnClickListener(this);

        // Grid taps go to MenuItemClickListener, which is given this activity.
        menuGrid.setOnItemClickListener(new MenuItemClickListener(this));

        loadMenuItems();
    }

    /**
     * Starts MenuLoadTask only when an active network is both available and connected; otherwise
     * only a toast appears and the grid gets no adapter.
     */
    public final void loadMenuItems() {
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            MenuLoadTask task = new MenuLoadTask();
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPreExecute shows progressDialog, doInBackground sends the SOAP menu request and stores the
     * reply in response, and onPostExecute parses that reply on the main thread.
     */
    public class MenuLoadTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public String doInBackground(String... params) {
            try {
                // Any exception, including a NumberFormatException from a non-numeric stored id,
                // is printed and leaves response null, which onPostExecute reports through
                // ViewUtils.showError.
                response = SchoolApi.getMobileAppMenuList(getApplicationContext(), Integer.parseInt(orgnizationId), Integer.parseInt(userTypeId), Integer.parseInt(branchId));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (getProgressDialog(MenuHomeActivity.this) != null && getProgressDialog(MenuHomeActivity.this).isShowing()) {
                getProgressDialog(MenuHomeActivity.this).dismiss();
            }
            // A null response skips parsing and goes to ViewUtils.showError.
            if (response != null) {
                try {

                    if (response.getProperty("Get_MobileAppMenuListResult") != null) {
                        String jsonResponse = response.getProperty("Get_MobileAppMenuListResult").toString();

                        // A result of "0" is skipped without an error, so the grid keeps any
                        // adapter it already had.
                        if (!jsonResponse.equals("0")) {

                            // The list is cleared only once a usable result has arrived, so a
                            // skipped result leaves the previous items in place.
                            menuItems.clear();

                            JSONArray jsonArray = new JSONArray(jsonResponse);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Entries whose MenuStatus is false are left out; a missing
                                // MenuName, MenuTitle or MenuStatus key throws JSONException,
                                // which the catch below handles.
                                if (jsonObject.getBoolean("MenuStatus")) {
                                    MenuItemData menuItem = new MenuItemData();
                                    menuItem.setMenuName(jsonObject.getString("MenuName"));
                                    menuItem.setMenuTitle(jsonObject.getString("MenuTitle"));
                                    menuItem.setMenuStatus(jsonObject.getBoolean("MenuStatus"));
                                    menuItems.add(menuItem);
                                }
                            }

                            MenuGridAdapter adapter = new MenuGridAdapter(MenuHomeActivity.this, menuItems);
                            getMenuGrid(MenuHomeActivity.this).setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    // A parse failure shows a toast and then closes the home screen.
                    finish();
                }
            } else {
                ViewUtils.showError(MenuHomeActivity.this);
            }
        }

        @Override
        public void onPreExecute() {
            MenuHomeActivity.getProgressDialog(MenuHomeActivity.this).show();
        }
    }
}
