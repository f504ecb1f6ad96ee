/*
 * Runs a navigation-drawer screen that shows one content fragment at a time, first picked by the
 * ToActivity intent extra and later by taps on drawer entries. onCreate reads ids from shared
 * preferences, builds the drawer header, opens the requested screen and then calls
 * fetchMenuIfOnline, whose MenuLoadTask fills menuItems and redraws the drawer through
 * populateMenu. DataSyncTask, started by fetchDashboardIfOnline, downloads assignments,
 * announcements, events and messages, replaces the stored rows for the current user and
 * enrollment, and then restarts this activity on the announcements screen. The static fields are
 * assigned in onCreate and setupHeader, so the static helpers that read them work only after that.
 * onResume switches the drawer between the menu list and a table of other saved profiles built by
 * refreshAccounts.
 */
package com.dalbenia.diskompally.activity;

import app.utils.ViewUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.AccountDeleteItemListener;
import app.listeners.AccountSelectListener;
import app.listeners.AddAccountClickListener;
import app.listeners.NavigationDrawerToggleListener;
import app.listeners.NavigationMenuClickListener;
import app.listeners.NavigationProfileClickListener;
import app.listeners.SchoolApi;
import app.adapter.AccountAdapter;
import app.db.SchoolDatabaseHelper;
import app.announcement.AnecdotesFragment;
import app.announcement.AnnouncementFragment;
import app.announcement.AssignmentsFragment;
import app.announcement.AttendanceFragment;
import app.announcement.BuyBooksFragment;
import app.announcement.CalendarFragment;
import app.announcement.ChatFragment;
import app.announcement.EventCalendarFragment;
import app.announcement.GalleryListFragment;
import app.announcement.HealthFragment;
import app.announcement.ImpressAccountFragment;
import app.announcement.IpeExamsFragment;
import app.announcement.LearningFragment;
import app.announcement.LibraryFragment;
import app.announcement.MessagesFragment;
import app.announcement.SmsMessagesFragment;
import app.announcement.MonthlyEventsFragment;
import app.announcement.ObjectiveExamsFragment;
import app.announcement.OnlineExamFragment;
import app.announcement.ParentConcernFragment;
import app.announcement.ReportCardFragment;
import app.announcement.ResultFragment;
import app.announcement.ScrollHostActivity;
import app.announcement.SelectionFragment;
import app.announcement.TimetableFragment;
import app.announcement.TransportFragment;
import app.model.MenuItemData;
import app.model.ProfileItem;
import app.utils.ActivityUtils;
import app.utils.ImageRetryPolicy;
import com.squareup.picasso.RequestCreator;
import app.utils.LoadingDialog;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles drawer taps itself: onCreate registers this instance as the NavigationView's
 * item-selected listener, and each tap is routed through onNavigationItemSelected to showFragment.
 */
public class NavigationActivity  extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Editor for prefs, created in onCreate right after prefs is opened.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Other saved profiles loaded by refreshAccounts. It is static, so every instance of this
     * activity shares one list. showAccountPicker hands this same list to AccountAdapter, and each
     * table row's tag is its index here.
     */
    public static ArrayList<ProfileItem> accounts = new ArrayList<ProfileItem>();

    /**
     * Table of other profiles in the drawer header, assigned in setupHeader. refreshAccounts does
     * nothing while it is still null.
     */
    public static TableLayout accountsTable;
    /**
     * Preference store opened in onCreate. It supplies the ids below and the header's name, class,
     * picture path and enrollment code.
     */
    public static SharedPreferences prefs;
    /**
     * The ids are kept as strings with "0" as the default and overwritten from prefs in onCreate.
     * The tasks pass them through Integer.parseInt, so a non-numeric stored value throws inside
     * doInBackground, is caught there, and leaves response null, which ends in
     * ViewUtils.showError.
     */
    public String userId = "0";
    public String enrollmentId="0";
    /**
     * Screen key from the ToActivity extra. onCreate compares it case-insensitively against the
     * known keys.
     */
    public String toActivity = null;
    /**
     * Title from the MenuTitle extra. When it is non-empty it replaces the default title that
     * onCreate would give the opened screen.
     */
    public String menuTitle = "";
    public String orgId = "0";
    public String userTypeId = "0";
    public String branchId = "0";
    public NavigationView navigationView;
    /**
     * Shown in DataSyncTask.onPreExecute and dismissed in its onPostExecute. MenuLoadTask does not
     * use it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Loaded from an asset in onCreate before setupHeader runs, because setupHeader applies it to
     * the header texts.
     */
    public Typeface typeface;
    /**
     * Header arrow assigned in setupHeader. onResume changes its drawable, so setupHeader must
     * have run in onCreate first.
     */
    public ImageView downArrow;
    /**
     * Header row that refreshAccounts hides when there are no other profiles and shows when at
     * least one exists.
     */
    public static RelativeLayout manageAccountLayout;
    public LinearLayout accountsLayout;
    /**
     * When true, onResume hides the profile table and shows the menu. When false, it shows the
     * table and reloads it.
     */
    public boolean accountsExpanded = true;
    /**
     * Dialog and adapter that showAccountPicker rebuilds on every call.
     */
    public Dialog accountDialog = null;
    public AccountAdapter accountAdapter = null;
    /**
     * Enabled drawer entries from the last successful MenuLoadTask. populateMenu uses each entry's
     * position as the menu item id and order.
     */
    public ArrayList<MenuItemData> menuItems = new ArrayList<MenuItemData>();
    public static Activity  activity;
    /**
     * Database helper created in onCreate. DataSyncTask writes through it and refreshAccounts
     * reads other profiles from it.
     */
    public static SchoolDatabaseHelper dbHelper= null;
    /**
     * Application context stored in onCreate. createThumbnailView, createLabelView and
     * getAppContext depend on it being set.
     */
    public static Context appContext;
    /**
     * Looked up again on each fetch call before the connectivity check.
     */
    public static ConnectivityManager connectivityManager;
    /**
     * Static route to populateMenu on a given instance. MenuLoadTask calls it once menuItems has
     * been refilled.
     */
    public static void refreshMenu(NavigationActivity activity)
    {
        activity.populateMenu();
    }
    /**
     * Loaded in setupHeader from the schoolNameURLkey preference, with the current value as the
     * fallback.
     */
    public String schoolNameUrl="";

    /**
     * Static route to fetchDashboardIfOnline on a given instance, so the sync can be started from
     * outside the class.
     */
    public static void refreshDashboard(NavigationActivity activity)
    {
        activity.fetchDashboardIfOnline();
    }

    /**
     * Builds the picture cell for a profile row in refreshAccounts. An empty path, a null path or
     * the literal text null returns an ImageView with nothing loaded into it.
     */
    public static ImageView createThumbnailView(final String thumbnail) {
        ImageView thumb = new ImageView(appContext);
        // TableRow.LayoutParams are used because refreshAccounts adds this view to a TableRow.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.LEFT;
        thumb.setLayoutParams(params);
        thumb.setPadding(0, 10, 0, 10);
        if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.equalsIgnoreCase("null")) {
            RequestCreator requestCreator = Picasso.with(appContext).load(thumbnail);
            // ImageRetryPolicy is applied as a Picasso transformation. The image is then resized
            // to 100 by 100 pixels, and centerCrop fills that square without stretching; Picasso
            // needs the resize call for centerCrop to work.
            requestCreator.transform(new ImageRetryPolicy(100,2));
            requestCreator.resize(100, 100);
            requestCreator.centerCrop();
            requestCreator.into(thumb);
        }
        return thumb;
    }
    /**
     * Builds the name cell that sits to the right of the thumbnail in each profile row. The text
     * is 16sp and black, left-aligned and vertically centred.
     */
    public static TextView createLabelView(final String label) {
        TextView labelTextView = new TextView(appContext);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT
        );
        labelTextView.setLayoutParams(params);
        labelTextView.setText(label);
        labelTextView.setTextColor(Color.BLACK);
        labelTextView.setTextSize(16);
        labelTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        labelTextView.setPadding(15, 10, 5, 10);
        return labelTextView;
    }

    /**
     * Used by DataSyncTask to reach the dialog of the outer instance.
     */
    public static LoadingDialog getLoadingDialog(NavigationActivity activity)
    {
        return activity.loadingDialog;
    }
    /**
     * Returns the context stored by the most recent onCreate, or null if no instance has been
     * created yet.
     */
    public static Context getAppContext() {
        return NavigationActivity.appContext;
    }
    /**
     * Downloads the parent dashboard data. onPreExecute shows the loading dialog on the UI thread,
     * doInBackground makes the SOAP call off it, and onPostExecute parses the JSON and writes it
     * to the database back on the UI thread.
     */
    public class DataSyncTask extends AsyncTask<String, String, String>{
        /**
         * Written in doInBackground and read in onPostExecute. It stays null when the call throws,
         * for example when userId is not numeric.
         */
        public SoapObject response;
        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... args) {
            try {
                response = SchoolApi.getParentDataNew(NavigationActivity.getAppContext(), Integer.parseInt(userId), Integer.parseInt(enrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is always null, so onPostExecute ignores its parameter and works
            // only from response.
            return null;
        }
        @Override
        public void onPostExecute(final String recommendedApps) {


            // Dismisses the dialog only if it is still showing, so a dialog that was already
            // closed is left alone.
            if(getLoadingDialog(NavigationActivity.this)!= null &&getLoadingDialog(NavigationActivity.this).isShowing()) {
                getLoadingDialog(NavigationActivity.this).dismiss();
            }
            if (response != null) {
                try
                {
                    // When the result property is absent, or its text is exactly 0, nothing is
                    // parsed, no message appears and the stored rows stay as they were.
                    if (response.getProperty("Parent_getData_NewResult") != null) {
                        String retVal = response.getProperty("Parent_getData_NewResult").toString();
                        if(!retVal.equals("0"))
                        {
                                try
                                {
                                    // The result must be a JSON object holding the arrays
                                    // Assignments, Announcements, Events and Messages. Each array
                                    // is deleted and then reinserted in turn, so a missing later
                                    // key throws JSONException after the earlier arrays are
                                    // already replaced. For example, if Events is missing,
                                    // assignments and announcements are new, events keep their old
                                    // rows, and the catch shows a toast and finishes the activity.
                                    JSONObject jGraphObj = new JSONObject(retVal);

                                    // Extracting Assignment Details
                                    JSONArray jAssignments = jGraphObj.getJSONArray("Assignments");

                                    // Deleting previous assignments details from the local database
                                    dbHelper.deleteAssignments(userId, enrollmentId);

                                    // Each assignment field starts as an empty string. A key the
                                    // server leaves out therefore stores an empty value, and the
                                    // has() check keeps getString from throwing on that key.
                                    for (int i = 0; i < jAssignments.length(); i++) {
                                        JSONObject assignment = jAssignments.getJSONObject(i);
                                        String assignmentID = "";
                                        String title = "";
                                        String description = "";
                                        String cdDate = "";
                                        String subjectName = "";
                                        String allotDate = "";
                                        String subDate  = "";
                                        String maxMarks = "";
                                        String assignCatName = "";
                                        String fileStatus = "";

                                        if (assignment.has("AssignmentID"))
                                        {
                                            if(assignment.getString("AssignmentID")!=null)
                                                assignmentID = assignment.getString("AssignmentID");
                                            else
                                                assignmentID = " ";
                                        }

                                        if (assignment.has("Title")) {
                                            if(assignment.getString("Title")!=null)
                                                title = assignment.getString("Title");
                                            else
                                                title = " ";
                                        }
                                        if (assignment.has("Description")) {
                                            if(assignment.getString("Description")!=null)
                                                description = assignment.getString("Description");
                                            else
                                                description = " ";
                                        }
                                        // Keys D and A fill cdDate and allotDate, and Status1
                                        // fills subDate. The argument order at insertAssignment
                                        // decides where each value is stored.
                                        if (assignment.has("D")) {
                                            if(assignment.getString("D")!=null)
                                                cdDate = assignment.getString("D");
                                            else
                                                cdDate = " ";
                                        }
                                        if (assignment.has("SubjectName")) {
                                            if(assignment.getString("SubjectName")!=null)
                                                subjectName = assignment.getString("SubjectName");
                                            else
                                                subjectName = " ";
                                        }
                                        if (assignment.has("A")) {
                                            if(assignment.getString("A")!=null)
                                                allotDate = assignment.getString("A");
                                            else
                                                allotDate = " ";
                                        }
                                        if (assignment.has("Status1")) {
                                            if(assignment.getString("Status1")!=null)
                                                subDate = assignment.getString("Status1");
                                            else
                                                subDate  = " ";
                                        }
                                        if (assignment.has("MaxMarks")) {
                                            if(assignment.getString("MaxMarks")!=null)
                                                maxMarks = assignment.getString("MaxMarks");
                                            else
                                                maxMarks = " ";
                                        }
                                        if (assignment.has("AssignmentCategoryName")) {
                                            if(assignment.getString("AssignmentCategoryName")!=null)
                                                assignCatName = assignment.getString("AssignmentCategoryName");
                                            else
                                                assignCatName = " ";
                                        }
                                        if (assignment.has("FileStatus")) {
                                            if(assignment.getString("FileStatus")!=null)
                                                fileStatus = assignment.getString("FileStatus");
                                            else
                                                fileStatus = " ";
                                        }


                                        // Each row is stored under the same userId and
                                        // enrollmentId that were passed to deleteAssignments
                                        // before the loop.
                                        dbHelper.insertAssignment(assignmentID, title, description, cdDate, subjectName, allotDate, subDate, maxMarks,
                                                assignCatName, fileStatus, userId, enrollmentId);
                                    }

                                    // Extracting Announcement Details
                                    JSONArray jAnnouncements = jGraphObj.getJSONArray("Announcements");

                                    // Deleting previous announcements from db
                                    dbHelper.deleteAnnouncements(userId, enrollmentId);

                                    // Announcements use the same rule: a field is copied only when
                                    // its key is present, and otherwise stays empty.
                                    for (int i = 0; i < jAnnouncements.length(); i++) {

                                        String announcementID = "";
                                        String title = "";
                                        String message = "";
                                        String sdate = "";
                                        String ldate = "";
                                        String fDate = "";
                                        String from = "";
                                        String fileStatus = "";

                                        JSONObject jAnnouncementDetails = jAnnouncements.getJSONObject(i);

                                        if (jAnnouncementDetails.has("AnnouncementMessage") && jAnnouncementDetails.getString("AnnouncementMessage")!=null) {
                                            message = jAnnouncementDetails.getString("AnnouncementMessage");
                                        }
                                        if (jAnnouncementDetails.has("AnnouncementID") && jAnnouncementDetails.getString("AnnouncementID")!=null) {
                                            announcementID = jAnnouncementDetails.getString("AnnouncementID");
                                        }
                                        if (jAnnouncementDetails.has("Title") && jAnnouncementDetails.getString("Title")!=null) {
                                            title = jAnnouncementDetails.getString("Title");
                                        }
                                        if (jAnnouncementDetails.has("sdate") && jAnnouncementDetails.getString("sdate")!=null) {
                                            sdate = jAnnouncementDetails.getString("sdate");
                                        }
                                        if (jAnnouncementDetails.has("From") && jAnnouncementDetails.getString("From")!=null) {
                                            from = jAnnouncementDetails.getString("From");
                                        }
                                        if (jAnnouncementDetails.has("FileStatus") && jAnnouncementDetails.getString("FileStatus")!=null)
                                        {
                                            fileStatus = jAnnouncementDetails.getString("FileStatus");
                                        }
                                        // ldate and fDate are never assigned in this loop, so they
                                        // reach insertAnnouncement as empty strings.
                                        dbHelper.insertAnnouncement(announcementID, title, message, sdate, ldate, fDate, from, fileStatus, userId, enrollmentId);
                                    }


                                    // Extract Events Details
                                    JSONArray jEvents = jGraphObj.getJSONArray("Events");

                                    // Deleting previous events from db
                                    dbHelper.deleteEvents(userId, enrollmentId);


                                    // Event title comes from CoCurricularActivityName and the id
                                    // from AchievementsID. evtCategory and evtFlag are passed as
                                    // empty strings.
                                    for (int i = 0; i < jEvents.length(); i++) {

                                        String evtAchieveID = "";
                                        String evtTitle = "";
                                        String evtDescription = "";
                                        String evtDate = "";
                                        String evtCategory = "";
                                        String evtFileStatus = "";
                                        String evtFlag = "";

                                        JSONObject jEventDetails = jEvents.getJSONObject(i);

                                        if (jEventDetails.has("Description") && jEventDetails.getString("Description")!=null) {
                                            evtDescription = jEventDetails.getString("Description");
                                        }
                                        if (jEventDetails.has("AchievementsID") && jEventDetails.getString("AchievementsID")!=null) {
                                            evtAchieveID = jEventDetails.getString("AchievementsID");
                                        }
                                        if (jEventDetails.has("CoCurricularActivityName") && jEventDetails.getString("CoCurricularActivityName")!=null) {
                                            evtTitle = jEventDetails.getString("CoCurricularActivityName");
                                        }
                                        if (jEventDetails.has("Date") && jEventDetails.getString("Date")!=null) {
                                            evtDate = jEventDetails.getString("Date");
                                        }

                                        if(jEventDetails.has("FileStatus") && jEventDetails.getString("FileStatus")!=null ){
                                            // Backslashes become forward slashes and spaces become
                                            // %20, so files\My Pic.jpg is stored as
                                            // files/My%20Pic.jpg.
                                            evtFileStatus = jEventDetails.getString("FileStatus").replace("\\","/").replace(" ","%20");
                                        }
                            dbHelper.insertEvent(evtAchieveID,evtTitle,evtDescription,evtDate,evtCategory,evtFileStatus,evtFlag,userId,enrollmentId);
                                    }

                                    // Extract Messages Details
                                    JSONArray jMessages = jGraphObj.getJSONArray("Messages");

                                    // Deleting previous messages from db
                                    dbHelper.deleteMessages(userId, enrollmentId);


                                    for (int i = 0; i < jMessages.length(); i++) {

                                        String messageID = "";
                                        String subject = "";
                                        String createdDate = "";
                                        String messageString = "";
                                        // Every message inserted by this sync is stored with read
                                        // status 0.
                                        int readStatus = 0;

                                        JSONObject jMessageDetails = jMessages.getJSONObject(i);

                                        // Message is read without a has() check, unlike the other
                                        // keys. An entry without it throws JSONException, which
                                        // jumps to the catch after the old messages were deleted
                                        // and only the earlier entries were inserted.
                                        if (jMessageDetails.getString("Message") != null  ) {
                                            messageString = jMessageDetails.getString("Message");

                                        }
                                        if (jMessageDetails.has("MessageID")) {
                                            messageID = jMessageDetails.getString("MessageID");

                                        }
                                        if (jMessageDetails.has("Subject") ) {
                                            subject = jMessageDetails.getString("Subject");
                                        }
                                        if (jMessageDetails.has("CreatedDate")) {
                                            createdDate = jMessageDetails.getString("CreatedDate");
                                        }

                                        dbHelper.insertMessage(messageID,subject,messageString,createdDate,readStatus,userId,enrollmentId);
                                    }

                                    // The activity restarts itself on the announcements screen so
                                    // the new instance's onCreate runs again: it reads prefs,
                                    // opens AnnouncementFragment and fetches the menu.
                                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes
                                    // through the application context rather than an Activity. The
                                    // return then skips the error handling below.
                                    Intent activityIntent = new Intent(NavigationActivity.getAppContext(), NavigationActivity.class);

                                    activityIntent.putExtra("ToActivity", "announcements");
                                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NavigationActivity.this.finish();
                                    NavigationActivity.getAppContext().startActivity(activityIntent);
                                    return;
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed JSON body shows a toast and closes this screen,
                                    // with no restart.
                                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                                    NavigationActivity.this.finish();
                                }
                        }
                    }
                }
                catch (Exception e) {
                    // Any other failure while reading the response, such as getProperty throwing,
                    // also shows a toast and finishes the activity.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again",
                            Toast.LENGTH_SHORT).show();
                    NavigationActivity.this.finish();
                }
            }
            else {
                // A missing response, including one from a request that threw, is handed to
                // ViewUtils.showError.
                ViewUtils.showError(NavigationActivity.this);
            }
        }
    }

    /**
     * Starts MenuLoadTask only when an active network exists and is both available and connected.
     * Otherwise it shows a toast, and the drawer keeps whatever populateMenu drew last, which on a
     * first launch is an empty menu.
     */
    public final void fetchMenuIfOnline() {
        connectivityManager = (ConnectivityManager) NavigationActivity.this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            new NavigationActivity.MenuLoadTask().execute();
        }
        else {
            Toast.makeText(NavigationActivity.this.appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Uses the same connectivity check as fetchMenuIfOnline, but starts DataSyncTask, which shows
     * the loading dialog.
     */
    public final void fetchDashboardIfOnline() {
        connectivityManager = (ConnectivityManager) NavigationActivity.this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
        {
            new NavigationActivity.DataSyncTask().execute();
        }
        else {
            Toast.makeText(NavigationActivity.this.appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Fetches the drawer entries for the stored organisation, user type and branch. It shows no
     * loading dialog, so the drawer simply refreshes whenever the call returns.
     */
    public class MenuLoadTask extends AsyncTask<String, String, String>{
        public SoapObject response;
        @Override
        public void onPreExecute() {

        }
        @Override
        public String doInBackground(String... args) {

            try {
                // The three ids go through Integer.parseInt. A parse failure or call failure is
                // caught here and leaves response null, so onPostExecute calls
                // ViewUtils.showError.
                response = SchoolApi.getMobileAppMenuList(getAppContext(), Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(final String recommendedApps) {

            if (response != null ) {
                try
                {
                    if(response.getProperty("Get_MobileAppMenuListResult")!=null){
                        String retVal = response.getProperty("Get_MobileAppMenuListResult").toString();

                        // A result of exactly 0 leaves menuItems and the drawer unchanged, with no
                        // message.
                        if(!retVal.equals("0")){
                            try
                            {
                                // The result must be a JSON array of objects with MenuName,
                                // MenuTitle and MenuStatus. A missing key throws JSONException
                                // after menuItems was cleared, so the list may be left partly
                                // filled, populateMenu is not called, and the activity finishes.
                                JSONArray jsonArray = new JSONArray(retVal);
                                menuItems.clear();
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject jItem = jsonArray.getJSONObject(i);

                                    String MenuName = jItem.getString("MenuName");
                                    String MenuTitle = jItem.getString("MenuTitle");
                                    boolean MenuStatus = jItem.getBoolean("MenuStatus");


                                    // Only enabled entries are kept. For example, statuses true,
                                    // false, true give two menuItems, which get ids 0 and 1 in
                                    // populateMenu.
                                    if(MenuStatus)
                                    {
                                        MenuItemData  mItemData = new MenuItemData();
                                        mItemData.setMenuName(MenuName);
                                        mItemData.setMenuTitle(MenuTitle);
                                        mItemData.setMenuStatus(MenuStatus);
                                        menuItems.add(mItemData);
                                    }
                                }

                                // Runs on the UI thread, because onPostExecute does, so the drawer
                                // menu can be rebuilt directly.
                                refreshMenu(NavigationActivity.this);

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                                NavigationActivity.this.finish();
                            }
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    NavigationActivity.this.finish();
                }

            }
            else
            {
                ViewUtils.showError(NavigationActivity.this);
            }
        }
    }

    /**
     * Replaces whatever is in content_navigation, sets the screen title and closes the drawer. A
     * null fragment does nothing at all: the title stays the same and the drawer stays open. The
     * transaction is not added to the back stack, so Back is left to onBackPressed.
     */
    public final void showFragment(Fragment fragment, String title) {

        if (fragment != null) {
            // Insert the fragment by replacing any existing fragment
            setTitle(title);
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.content_navigation, fragment);
            fragmentManager.commit();

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

    }

    /**
     * Reads the key from the item's condensed title, which populateMenu set to the server
     * MenuName. The switch on a String is case-sensitive, so only these exact lowercase names open
     * a screen. The title comes from the item's own title, not from the defaults in onCreate.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        String selectedMenu = item.getTitleCondensed().toString();
        Fragment fragment = null;

        switch (selectedMenu){
            case "announcements":
                fragment = new AnnouncementFragment();
                break;
            case "eventcalendar":
                fragment = new EventCalendarFragment();
                break;
            case "gallery":
                fragment = new GalleryListFragment();
                break;
            case "assignments":
                fragment = new AssignmentsFragment();
                break;
            case "feedetails":
                // feedetails and schoolstore open a separate activity and finish this one.
                // fragment stays null, so showFragment does nothing afterwards.
                Intent activityIntent = new Intent(NavigationActivity.this, FeeActivity.class);
                startActivity(activityIntent);
                finish();
                break;
            case "reportcard":
                fragment = new ReportCardFragment();
                break;
            case "classdiary":
                fragment = new ScrollHostActivity();
                break;
            case "timetable":
                fragment = new TimetableFragment();
                break;
            case "messages":
                fragment = new MessagesFragment();
                break;
            case "smsmessages":
                fragment = new SmsMessagesFragment();
                break;
            case "attendance":
                fragment = new AttendanceFragment();
                break;
            case "monthlyevents":
                fragment = new MonthlyEventsFragment();
                break;
            case "transportinfo":
                fragment = new TransportFragment();
                break;
            case "lunchmenu":
                fragment = new CalendarFragment();
                break;
            case "library":
                fragment = new LibraryFragment();
                break;
            case "health":
                fragment = new HealthFragment();
                break;
            case "objectiveexams":
                fragment = new ObjectiveExamsFragment();
                break;
            case "ipeexams":
                fragment = new IpeExamsFragment();
                break;
            case "learning":
                fragment = new LearningFragment();
                break;
            case "onlineexam":
                fragment = new OnlineExamFragment();
                break;
            case "anecdotes":
                fragment = new AnecdotesFragment();
                break;
            case "chat":
                fragment = new ChatFragment();
                break;
            case "parentconcernform":
                fragment = new ParentConcernFragment();
                break;
            case "schoolstore":
                Intent schoolStoreActIntent = new Intent(NavigationActivity.this, SchoolStoreKitsActivity.class);
                startActivity(schoolStoreActIntent);
                finish();
                break;
            case "dynamicforms":
                fragment = new ResultFragment();
                break;
            case "miscellaneousbuybooks":
                fragment = new BuyBooksFragment();
                break;
            case "evaluationreportcard":
                fragment = new SelectionFragment();
                break;
            case "impressaccount":
                fragment = new ImpressAccountFragment();
                break;

            // An unknown key leaves fragment null. The item is still marked checked, but the
            // content area does not change.
            default:
                break;
        }
        item.setChecked(true);
        showFragment(fragment, item.getTitle().toString());
        // Returning true keeps the tapped item shown as selected.
        return true;
    }

    /**
     * An open drawer is closed first. Otherwise, if the static MenuHomeActivity.activity is null,
     * a MenuHomeActivity is started before this one finishes; if it is not null, this one just
     * finishes.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if(MenuHomeActivity.activity==null) {
                Intent mainIntent = new Intent(getApplicationContext(), MenuHomeActivity.class);
                startActivity(mainIntent);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below. appContext must be stored before
        // dbHelper, prefs, the typeface and the static view helpers use it.
        setContentView(R.layout.activity_navigation);
        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.appContext = getApplicationContext();

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle and calling syncState keeps the toolbar's drawer icon in step
        // with the drawer's open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(NavigationActivity.this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            toActivity = extras.getString("ToActivity");
            // The default of an empty string means "no custom title", which the screen chain below
            // tests with length() > 0.
            menuTitle = extras.getString("MenuTitle", "");
        }
        dbHelper = new SchoolDatabaseHelper(appContext);
        loadingDialog = new LoadingDialog(NavigationActivity.this, R.drawable.spinner_loading_imag);
        prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();
        // Each key that is missing keeps the current value, which is "0" on a fresh instance.
        enrollmentId=prefs.getString("studentEnrollmentIdKey", enrollmentId);
        userId=prefs.getString("UseridKey", userId);
        orgId=prefs.getString("orgnizationIdKey", orgId);
        userTypeId=prefs.getString("UserTypeIdKey", userTypeId);
        branchId=prefs.getString("BranchIdKey", branchId);
        Fragment fragment= null;
        String title="";
        typeface = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        // Inflates the header and reads prefs and typeface, so it must come after both are set.
        setupHeader();

        // Opening the given activity
        if (toActivity.equalsIgnoreCase("announcements")) {
            fragment = new AnnouncementFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Announcements";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("eventcalendar")) {
            fragment = new EventCalendarFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Event Calendar";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("gallery")) {
            fragment = new GalleryListFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Photo Gallery";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("assignments")) {
            fragment = new AssignmentsFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Assignments";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("feedetails")) {
            // Like the drawer version, this hands off to another activity and finishes.
            // fetchMenuIfOnline below still runs, because nothing returns early.
            Intent activityIntent = new Intent(NavigationActivity.this, FeeActivity.class);
            startActivity(activityIntent);
            finish();
        }
        else if (toActivity.equalsIgnoreCase("reportcard")) {
            fragment = new ReportCardFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Report Card";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("classdiary")) {
            fragment = new ScrollHostActivity();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Daily Diary";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("timetable")) {
            fragment = new TimetableFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Timetable";
            }
            showFragment(fragment, title);

        }
        else if (toActivity.equalsIgnoreCase("messages")) {
            fragment = new MessagesFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Messages";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("smsmessages")) {
            fragment = new SmsMessagesFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "SMS";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("attendance")) {
            fragment = new AttendanceFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Attendance";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("monthlyevents")) {
            fragment = new MonthlyEventsFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Monthly Events";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("transportinfo")) {
            fragment = new TransportFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Transport";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("lunchmenu")) {
            fragment = new CalendarFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Lunch Menu";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("library")) {
            fragment = new LibraryFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Library";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("health")) {
            fragment = new HealthFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Health";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("objectiveexams")) {
            fragment = new ObjectiveExamsFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Objective Exams";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("ipeexams")) {
            fragment = new IpeExamsFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "IPE Exams";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("learning")) {
            fragment = new LearningFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Learning";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("onlineexam")) {
            fragment = new OnlineExamFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Online Exams";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("anecdotes")) {
            fragment = new AnecdotesFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Anecdotes";
            }
            showFragment(fragment, title);
        }
        else if (toActivity.equalsIgnoreCase("chat")) {
            fragment = new ChatFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Chat";
            }
            showFragment(fragment, title);

        }

        else if (toActivity.equalsIgnoreCase("parentconcernform")) {
            fragment = new ParentConcernFragment();
            if (menuTitle.length() > 0) {
                title = menuTitle;
            } else {
                title = "Parent Concern Form";
            }
            showFragment(fragment, title);

        }
                else if (toActivity.equalsIgnoreCase("schoolstore")) {
                    Intent activityIntent = new Intent(NavigationActivity.this, SchoolStoreKitsActivity.class);
                    startActivity(activityIntent);
                    finish();
                }
                else if (toActivity.equalsIgnoreCase("dynamicforms")) {
                            fragment = new ResultFragment();
                            if (menuTitle.length() > 0) {
                                title = menuTitle;
                            } else {
                                title = "Student Forms";
                            }
                            showFragment(fragment, title);
                }
               else if (toActivity.equalsIgnoreCase("miscellaneousbuybooks")) {
                    fragment = new BuyBooksFragment();
                    if (menuTitle.length() > 0) {
                        title = menuTitle;
                    } else {
                        title = "Buy Books";
                    }
                    showFragment(fragment, title);
                }
               else if (toActivity.equalsIgnoreCase("evaluationreportcard")) {
                    fragment = new SelectionFragment();
                    if (menuTitle.length() > 0) {
                        title = menuTitle;
                    } else {
                        title = "Evaluation Report Card";
                    }
                    showFragment(fragment, title);
                }
                else if (toActivity.equalsIgnoreCase("impressaccount")) {
                    fragment = new ImpressAccountFragment();
                    if (menuTitle.length() > 0) {
                        title = menuTitle;
                    } else {
                        title = "Impress Account";
                    }
                    showFragment(fragment, title);
                }
        // Runs after the opening screen is chosen. The drawer entries appear only when
        // MenuLoadTask completes.
        fetchMenuIfOnline();
    }

    @Override
    public void onResume()
    {
        // Clears the drawer entries first, so when the profile table is shown the drawer holds
        // only the header.
        navigationView.getMenu().clear();
        if(accountsExpanded)
        {
            downArrow.setBackgroundResource(R.drawable.profile_drop_down);
            accountsLayout.setVisibility(View.GONE);
            // On the first resume, menuItems may still be empty because MenuLoadTask has not
            // finished. Its onPostExecute redraws the menu once it does.
            populateMenu();
        }
        else
        {
            downArrow.setBackgroundResource(R.drawable.profile_drop_up);
            accountsLayout.setVisibility(View.VISIBLE);
            // Reloads the other profiles each time the table is shown, so rows match the database
            // at that moment.
            refreshAccounts();
        }
        super.onResume();
    }

    /**
     * Builds a dialog that lists the shared accounts list, with AccountDeleteItemListener handling
     * taps. The dialog and adapter are built on every call, but the dialog is shown only when at
     * least one account exists.
     */
    public void showAccountPicker()
    {
        accountDialog = new Dialog(this);
        accountDialog.setContentView(R.layout.list_view_layout);
        accountDialog.setTitle("Select Account:");
        ListView accLister = (ListView)accountDialog.findViewById(R.id.lstv_items);
        accLister.setOnItemClickListener(new AccountDeleteItemListener(NavigationActivity.this));
        accountAdapter = new AccountAdapter(NavigationActivity.this.appContext, accounts);
        accLister.setAdapter(accountAdapter);
        if(accounts.size()>0)
            accountDialog.show();
    }

    /**
     * Rebuilds the drawer from menuItems. Each entry's position is its id and order, and its
     * MenuName is stored as the condensed title so onNavigationItemSelected can match it.
     */
    public final void populateMenu()
    {
        navigationView.getMenu().clear();
        Menu menu = navigationView.getMenu();
        for(int index=0;index<menuItems.size();index++)
        {
            String menuName = menuItems.get(index).getMenuName();
            MenuItem item = menu.add(Menu.NONE, index, index, menuItems.get(index).getMenuTitle());
            item.setTitleCondensed(menuName);
            // The icon is found by name, so MenuName library looks up the drawable
            // nav_library_icon. getIdentifier returns 0 when no drawable has that name.
            item.setIcon(appContext.getResources().getIdentifier("nav_"+menuName+"_icon", "drawable", appContext.getPackageName()));
        }
    }

    /**
     * Inflates the drawer header, fills it from prefs and attaches its click listeners. It also
     * assigns downArrow, accountsLayout, accountsTable and manageAccountLayout, which onResume and
     * refreshAccounts rely on.
     */
    public final void setupHeader()
    {
        View headerLayout = navigationView.inflateHeaderView(R.layout.nav_header_navigation);
        downArrow     = (ImageView)headerLayout.findViewById(R.id.downarrow);
        ImageView userIcon      = (ImageView)headerLayout.findViewById(R.id.icon);
        TextView parentName     = (TextView)headerLayout.findViewById(R.id.version);
        TextView studentName    = (TextView)headerLayout.findViewById(R.id.title);
        TextView enrollId       = (TextView)headerLayout.findViewById(R.id.enrollmentid);

        TextView classDivison   = (TextView)headerLayout.findViewById(R.id.classname);
        RelativeLayout iconLayout    = (RelativeLayout) headerLayout.findViewById(R.id.rl_icon);

        accountsLayout          = (LinearLayout)headerLayout.findViewById(R.id.ll_accounts);
        accountsTable           = (TableLayout)headerLayout.findViewById(R.id.tl_accounts);

        RelativeLayout addAccountLayout      = (RelativeLayout)headerLayout.findViewById(R.id.rl_addaccount);
        manageAccountLayout  = (RelativeLayout)headerLayout.findViewById(R.id.rl_manageaccount);
        RelativeLayout enrollLayout      = (RelativeLayout)headerLayout.findViewById(R.id.rl_enrollmentid);
        RelativeLayout logoutLayout      = (RelativeLayout)headerLayout.findViewById(R.id.rl_logout);

        String sName           = "";
        String cdName          = "";
        String picPath         = "";
        String enrollmentCode  = "";

        String packageName = getApplicationContext().getPackageName();
        String apkVersion;
        try {
            // The header line shows the app's versionName with a V prefix. If the package lookup
            // fails, it shows the text Demo instead.
            apkVersion = getPackageManager().getPackageInfo(packageName, 0).versionName;
            parentName.setText("V "+apkVersion);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            parentName.setText("Demo");
        }

        picPath = prefs.getString("ProfilePicPath", "");
        sName       = prefs.getString("Name", "");
        cdName      = prefs.getString("Class", "");
        schoolNameUrl       = prefs.getString("schoolNameURLkey", schoolNameUrl);
        enrollmentCode   = prefs.getString("EnrollmentCode", "");

            // A picture path that is empty, null or the literal text null falls through to the
            // bundled nopicture drawable.
            if ((picPath != null)&& (!picPath.equals(""))&& (!picPath.equalsIgnoreCase("null"))){
                // Adding Link to the Server for the URL path
                picPath = picPath.replace("~","");
                if(picPath.contains("NoPicture")&& (!picPath.contains(getString(R.string.payonline_url))))
                {
                    picPath = getString(R.string.payonline_url) + picPath;
                }
                RequestCreator requestCreator = Picasso.with(appContext).load(picPath);
                requestCreator.transform(new ImageRetryPolicy(100,2));
                requestCreator.resize(100, 100);
                requestCreator.centerCrop();
                requestCreator.into(userIcon);
            }
            else{
                // The fallback image goes through the same retry, resize and crop steps as a
                // downloaded picture, so both look the same.
                RequestCreator requestCreator = Picasso.with(appContext).load(R.drawable.nopicture);
                requestCreator.transform(new ImageRetryPolicy(100,2));
                requestCreator.resize(100, 100);
                requestCreator.centerCrop();
                requestCreator.into(userIcon);

            }

        // Uses the typeface that onCreate loaded before calling this method.
        studentName.setTypeface(typeface);
        enrollId.setTypeface(typeface);
        classDivison.setTypeface(typeface);


        studentName.setText(sName);
        enrollId.setText(enrollmentCode);
        classDivison.setText(cdName);

        // Each listener is given this activity so it can act on the drawer and the profiles.
        iconLayout.setOnClickListener(new NavigationProfileClickListener(NavigationActivity.this));
        enrollLayout.setOnClickListener(new NavigationDrawerToggleListener(NavigationActivity.this));
        addAccountLayout.setOnClickListener(new AddAccountClickListener(NavigationActivity.this));
        manageAccountLayout.setOnClickListener(new NavigationMenuClickListener(NavigationActivity.this));
    }

    /**
     * Rebuilds the profile table and the static accounts list from the other profiles stored for
     * userId. Both are cleared before refilling, so repeated calls do not duplicate rows. Zero
     * rows leave the table empty and hide the manage row.
     */
    public void refreshAccounts()
    {
        if(accountsTable!=null)
        {
            Cursor cursor = dbHelper.queryOtherProfiles(userId);
            accountsTable.removeAllViews();
            accounts.clear();

            if (cursor.getCount()==0) {
                manageAccountLayout.setVisibility(View.GONE);
            } else {
                manageAccountLayout.setVisibility(View.VISIBLE);
                if (cursor.moveToFirst()) {
                    int rowIdIndex = 0;
                    do {
                        String name = cursor.getString(cursor.getColumnIndex("Name"));
                        // The class label joins mclass and sectionname, so 5 and A give 5 - A.
                        String classDivision = cursor.getString(cursor.getColumnIndex("mclass")) + " - " +cursor.getString(cursor.getColumnIndex("sectionname"));
                        String branchName = cursor.getString(cursor.getColumnIndex("Branch_name"));
                        String picPath = cursor.getString(cursor.getColumnIndex("Profile_pic_path"));
                        String userIdDb = cursor.getString(cursor.getColumnIndex("User_id"));
                        String enrolmentIdDb = cursor.getString(cursor.getColumnIndex("Student_enrolment_id"));
                        String classIdDb = cursor.getString(cursor.getColumnIndex("Class_id"));
                        String branchSectionIdDb = cursor.getString(cursor.getColumnIndex("Branch_section_id"));
                        String academicYearIdDb = cursor.getString(cursor.getColumnIndex("Academic_year_id"));
                        String academicYearDb = cursor.getString(cursor.getColumnIndex("Academic_year"));
                        String enrollementCodeDb = cursor.getString(cursor.getColumnIndex("Enrollment_Code"));
                        String orgIdDb = cursor.getString(cursor.getColumnIndex("Organization_id"));
                        String locIdDb = cursor.getString(cursor.getColumnIndex("Location_id"));
                        String branchIdDb = cursor.getString(cursor.getColumnIndex("Branch_id"));
                        String classTeacherDb = cursor.getString(cursor.getColumnIndex("Class_Teacher"));
                        String orgNameDb = cursor.getString(cursor.getColumnIndex("Organization_name"));
                        String userNameDb = cursor.getString(cursor.getColumnIndex("Username"));
                        String userTypeIdDb = cursor.getString(cursor.getColumnIndex("User_type_id"));
                        String courseIdDb = cursor.getString(cursor.getColumnIndex("course_Id"));
                        String courseYearDb = cursor.getString(cursor.getColumnIndex("Course_year_id"));
                        String courseTypeDb = cursor.getString(cursor.getColumnIndex("Course_type_id"));
                        String studentGuidDb = cursor.getString(cursor.getColumnIndex("Student_guid"));
                        String branchGuid = cursor.getString(cursor.getColumnIndex("Branch_guid"));

                        ProfileItem mProfileItem = new ProfileItem();

                        mProfileItem.setName(name);
                        mProfileItem.setClassName(classDivision);
                        mProfileItem.setBranchName(branchName);
                        mProfileItem.setProfilePicPath(picPath);
                        mProfileItem.setUserId(userIdDb);
                        mProfileItem.setStudentEnrollmentId(enrolmentIdDb);
                        mProfileItem.setClassId(classIdDb);
                        mProfileItem.setBranchSectionId(branchSectionIdDb);
                        mProfileItem.setAcademicYearId(academicYearIdDb);
                        mProfileItem.setEnrollmentCode(enrollementCodeDb);
                        mProfileItem.setOrganizationId(orgIdDb);
                        mProfileItem.setLocId(locIdDb);
                        mProfileItem.setBranchId(branchIdDb);
                        mProfileItem.setOrganisationName(orgNameDb);
                        mProfileItem.setClassTeacherName(classTeacherDb);
                        mProfileItem.setUsername(userNameDb);
                        mProfileItem.setAcademicYear(academicYearDb);
                        mProfileItem.setUserTypeId(userTypeIdDb);
                        mProfileItem.setCourseId(courseIdDb);
                        mProfileItem.setCourseYearId(courseYearDb);
                        mProfileItem.setCourseTypeId(courseTypeDb);
                        mProfileItem.setStudentGuid(studentGuidDb);
                        mProfileItem.setBranchGuid(branchGuid);

                        accounts.add(mProfileItem);
                        TableRow row = new TableRow(appContext);
                        // The tag is the row's 0-based position, which equals the index of its
                        // ProfileItem in accounts.
                        row.setTag(rowIdIndex++);
                        TextView accLabel   = createLabelView(name);
                        ImageView thumbNail = createThumbnailView(picPath);
                        row.addView(thumbNail);
                        row.addView(accLabel);
                        // Every row gets its own AccountSelectListener, given this activity.
                        row.setOnClickListener(new AccountSelectListener(NavigationActivity.this));
                        accountsTable.addView(row);
                    }
                    while (cursor.moveToNext());
                }
            }
            // The cursor is closed after both branches, including the one where no rows were
            // found.
            cursor.close();
        }
    }
}
