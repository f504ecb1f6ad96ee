/*
 * Shows one assignment from Intent extras and loads its attachments from the school web service.
 * onCreate reads the user and enrollment ids from shared preferences and, when no branch name is
 * stored, reads it from the local profile table through loadBranchName. fetchAssignmentFiles then
 * starts AssignmentFileLoader only when a network is connected, and the extras are rendered
 * through Html.fromHtml. The loader parses the SOAP result's JSON array into the two static lists
 * behind two attachment list views; a parse or processing failure shows a toast and closes the
 * activity, while a missing result calls ViewUtils.showError. On pause, stopMediaPlayback stops
 * any running players.
 */
package com.dalbenia.diskompally.activity;

import app.utils.ViewUtils;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.AttachmentListAdapter;
import app.db.SchoolDatabaseHelper;
import app.school.common.helpers.AssignmentScrollListener;
import app.listeners.SchoolApi;

import app.utils.FileExtensionExtractor;
import app.utils.LoadingDialog;

import com.dalbenia.diskompally.model.FilePathModelClass;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAssignmentActivity extends BaseActivity {
    /**
     * Static lists shared by every instance and kept after the activity finishes; the loader
     * clears them before refilling, and images go into videoFiles as well as videos.
     */
    public static ArrayList<FilePathModelClass> nonVideoFiles = new ArrayList<>();
    public static ArrayList<FilePathModelClass> videoFiles = new ArrayList<>();
    public String id;
    public TextView categoryView;
    public String subject;
    public String description;
    public String heading;

    public ConnectivityManager conMan;
    public int counter;
    public ExpandedListViewCustom fileListView;
    public ExpandedListViewCustom videoListView;
    public LoadingDialog progressDialog;

    public ScrollView scrollView;
    public SchoolDatabaseHelper dbHelper = null;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public TextView dueView;
    public TextView headingView;
    public TextView descriptionView;
    public TextView startDateView;
    public TextView statusView;

    public TextView subjectView;
    public TextView maxMarksView;
    public Typeface typeface;
    public String branchName = "", userid = "", studentEnrollId = "";

    /**
     * Static accessors that let the inner loader and helpers reach instance members through an
     * explicit activity reference.
     */
    public static void stopPlaybackOf(
            DetailAssignmentActivity activity) {
        activity.stopMediaPlayback();
    }

    public static LoadingDialog getProgressDialog(
            DetailAssignmentActivity activity) {
        return activity.progressDialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments_details);
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Assignment");
        initViews();
        // Each key is read with the field's current value as its default, so a missing key leaves
        // that field as an empty string.
        preferences = getSharedPreferences("", MODE_PRIVATE);
        editor = preferences.edit();
        dbHelper = new SchoolDatabaseHelper(this);
        userid = preferences.getString("UseridKey", userid);
        studentEnrollId = preferences.getString("studentEnrollmentIdKey",
                studentEnrollId);

        branchName = preferences.getString("branchnameKey", branchName);
        // An empty stored branch name is replaced from the profile table; this needs dbHelper,
        // userid and studentEnrollId, which are already set above.
        if (branchName.length() == 0 || branchName == null) {
            branchName = loadBranchName();
        }
        // The launching intent must carry extras; id must be a decimal integer string because the
        // loader parses it with Integer.parseInt.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        heading = bundle.getString("heading");
        String date = bundle.getString("due");
        description = bundle.getString("description");
        subject = bundle.getString("subject");
        String assignmentDate = bundle.getString("start");
        String assignmentStaus = bundle.getString("status");
        String maxMarks = bundle.getString("maxmarks");
        String categorytype = bundle.getString("category");
        // The fetch is asynchronous; its results arrive on the main thread after onCreate has set
        // all the texts below.
        fetchAssignmentFiles();

        headingView.setText(Html.fromHtml(heading));
        descriptionView.setText(Html.fromHtml(description));

        dueView.setText("Submission Last Date : " + Html.fromHtml(date));
        subjectView.setText("Subject : " + Html.fromHtml(subject));
        startDateView.setText("Assignment Date : "
                + Html.fromHtml(assignmentDate));
        statusView.setText("Status : " + Html.fromHtml(assignmentStaus));
        maxMarksView.setText("MaxMarks : " + Html.fromHtml(maxMarks));
        categoryView.setText("Assignment Category Type : "
                + Html.fromHtml(categorytype));

        // The permission request only runs on API 23 and above, where runtime permissions exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestStoragePermissions();
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    /**
     * A BACK key-down returns result code 565 and plays the slide-out animation after finish;
     * other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            setResult(565, new Intent());
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    /**
     * On the support MenuBuilder, the hidden setOptionalIconsVisible(true) is called by reflection
     * so that icons appear in the overflow menu. Matching on the simple class name avoids a
     * compile-time dependency on that class, and any reflective failure other than a missing
     * method is rethrown as a RuntimeException.
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        if ((menu != null) && (menu.getClass().getSimpleName().equals("MenuBuilder"))) {
            try {
                Method m = menu.getClass()
                        .getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                m.setAccessible(true);
                m.invoke(menu, Boolean.valueOf(true));
            } catch (NoSuchMethodException e) {
                // ignored: menu icons stay hidden
            } catch (Exception e2) {

                throw new RuntimeException(e2);
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The position of default makes no difference in a Java switch; unknown items just break
        // through to the base class call.
        switch (item.getItemId()) {
            default:
                break;
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                try {
                    // The raw strings are the values of Intent.ACTION_SEND, EXTRA_TEXT and
                    // EXTRA_SUBJECT; heading and description go through Html.fromHtml, which drops
                    // markup from the shared text.
                    Intent localIntent = new Intent("android.intent.action.SEND");
                    localIntent.putExtra("android.intent.extra.TEXT", "\n"
                            + " Using Campusnote : Northfield Parent Portal Mobile App\n"
                            + Html.fromHtml(heading) + "\n" + Html.fromHtml(description)
                            + "\n App available at \n " + getResources().getString(R.string.playstore_url)
                            + getApplicationContext().getPackageName());

                    localIntent.setType("text/plain");
                    localIntent.putExtra("android.intent.extra.SUBJECT",
                            "Using Campusnote :  Northfield Parent Portal Mobile App");
                    startActivity(Intent.createChooser(localIntent, "Share via..."));
                } catch (Exception localException) {

                    localException.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        stopMediaPlayback();
        super.onPause();
    }

    /**
     * Walks every matching profile row and keeps the Branch_name of the last row; with no rows it
     * returns an empty string, and the cursor is closed on both paths.
     */
    public final String loadBranchName() {
        String branchName = "";
        Cursor cursor = dbHelper.queryProfile(userid, studentEnrollId);
        if (cursor.getCount() == 0) {
        } else if (cursor.moveToFirst()) {
            do {
                branchName = cursor.getString(cursor.getColumnIndex("Branch_name"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return branchName;

    }

    public final void fetchAssignmentFiles() {
        // The ConnectivityManager is kept in a field; every check below must pass, otherwise only
        // a toast is shown and no loader runs.
        conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((conMan.getActiveNetworkInfo() != null) && (conMan.getActiveNetworkInfo().isAvailable()) && (conMan.getActiveNetworkInfo().isConnected())) {
            new AssignmentFileLoader().execute();
        } else {


            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    public final void stopMediaPlayback() {
        // For each entry that has a player, stop it and restore the thumbnail and overlay, hiding
        // the video and player views; entries without a player are skipped.
        Iterator<FilePathModelClass> iterator = videoFiles.iterator();
        while (iterator.hasNext()) {
            FilePathModelClass item = iterator.next();
            if ((item.getPlayerView() != null) && (item.getPlayerView().getPlayer() != null)) {
                item.getPlayerView().getPlayer().stop();
                item.getImageView().setVisibility(View.VISIBLE);
                item.getOverlayImage().setVisibility(View.VISIBLE);
                item.getVideoView().setVisibility(View.GONE);
                item.getPlayerView().setVisibility(View.GONE);
            }
        }
    }

    public final void initViews() {
        dueView = findViewById(R.id.assignment_due_detail);
        subjectView = findViewById(R.id.assignment_subject_detail);
        headingView = findViewById(R.id.assignment_heading_detail);
        descriptionView = findViewById(R.id.assignment_description_detail);
        startDateView = findViewById(R.id.assignment_start_date);
        statusView = findViewById(R.id.assignment_status);
        maxMarksView = findViewById(R.id.assignment_maxmarks);
        categoryView = findViewById(R.id.assignment_category);

        // The category row is hidden here, so the text onCreate later assigns to it never shows.
        categoryView.setVisibility(View.GONE);

        scrollView = findViewById(R.id.scrl);
        dueView.setTypeface(typeface);
        subjectView.setTypeface(typeface);

        headingView.setTypeface(typeface);
        descriptionView.setTypeface(typeface);
        startDateView.setTypeface(typeface);
        statusView.setTypeface(typeface);
        maxMarksView.setTypeface(typeface);
        categoryView.setTypeface(typeface);

        // The progress dialog is created here, so initViews must run before fetchAssignmentFiles,
        // whose loader shows it.
        progressDialog = new LoadingDialog(this,
                R.drawable.spinner_loading_imag);
        fileListView = (ExpandedListViewCustom) findViewById(R.id.listview_assignments_filepath);
        videoListView = (ExpandedListViewCustom) findViewById(R.id.listview_video_assignments_filepath);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new AssignmentScrollListener(this));
    }

    /**
     * AsyncTask whose parameters and result are unused; the response field carries the SOAP result
     * from the background thread to onPostExecute.
     */
    public class AssignmentFileLoader extends AsyncTask<String, String, String> {
        public SoapObject response;

        public String doInBackground(String... params) {
            try {
                // A parse failure or a service exception is caught, leaving response null, which
                // ends in ViewUtils.showError.
                this.response = SchoolApi.getAssignmentFilesById(getApplicationContext(),
                        Integer.parseInt(DetailAssignmentActivity.this.id));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(String result) {
            // The spinner is dismissed first, so it closes whatever branch follows.
            if (DetailAssignmentActivity.getProgressDialog(DetailAssignmentActivity.this) != null && DetailAssignmentActivity.getProgressDialog(DetailAssignmentActivity.this).isShowing()) {
                DetailAssignmentActivity.getProgressDialog(DetailAssignmentActivity.this).dismiss();
            }
            if (this.response != null) {
                try {
                    // The return after this block means showError below is reached only when the
                    // result property is missing.
                    if (this.response.getProperty("get_assignmentFilesByIDResult") != null) {
                        String jsonResponse = this.response.getProperty("get_assignmentFilesByIDResult").toString();
                        DetailAssignmentActivity.nonVideoFiles.clear();
                        DetailAssignmentActivity.videoFiles.clear();

                        try {
                            JSONArray jsonArray = new JSONArray(jsonResponse);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Entries here use the DirectoryPath key. Backslashes become
                                // slashes and spaces become %20, so Docs\Week 2\task.docx becomes
                                // Docs/Week%202/task.docx with file name task.docx.
                                String directoryPath = obj.getString("DirectoryPath");
                                String fileName = obj.getString("FileName");

                                directoryPath = directoryPath.replace("\\", "/").replace(" ", "%20");
                                fileName = directoryPath.substring(directoryPath.lastIndexOf("/") + 1);
                                FilePathModelClass filePathModelClass = new FilePathModelClass();
                                filePathModelClass.setPath(fileName);
                                filePathModelClass.setName(directoryPath);
                                FileExtensionExtractor fileExtensionExtractor = new FileExtensionExtractor(directoryPath, '/', '.');
                                String fileExtension = fileExtensionExtractor.getExtension();
                                // Listed video extensions, compared ignoring case, and png, jpg
                                // and jpeg all go to videoFiles; other types, such as docx, go to
                                // nonVideoFiles.
                                if ((fileExtension.equalsIgnoreCase("AVI")) || (fileExtension.equalsIgnoreCase("MP4")) || (fileExtension.equalsIgnoreCase("M4P")) || (fileExtension.equalsIgnoreCase("M4V")) ||  (fileExtension.equalsIgnoreCase("WMV"))|| (fileExtension.equalsIgnoreCase("MOV")) || (fileExtension.equalsIgnoreCase("WEBM"))||(fileExtension.equalsIgnoreCase("MPG"))|| (fileExtension.equalsIgnoreCase("MP2"))|| (fileExtension.equalsIgnoreCase("MPEG"))|| (fileExtension.equalsIgnoreCase("MPE"))|| (fileExtension.equalsIgnoreCase("MPV"))  || (fileExtension.equalsIgnoreCase("OGG")) || (fileExtension.equalsIgnoreCase("FLV"))|| (fileExtension.equalsIgnoreCase("MKV")) ) {
                                    DetailAssignmentActivity.videoFiles.add(filePathModelClass);
                                } else if (fileExtension.equalsIgnoreCase("png") || fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg")) {
                                    DetailAssignmentActivity.videoFiles.add(filePathModelClass);
                                } else {
                                    DetailAssignmentActivity.nonVideoFiles.add(filePathModelClass);
                                }
                            }
                            // Both adapters are labelled Assignments and are set only after every
                            // entry parsed without error.
                            DetailAssignmentActivity.this.fileListView.setAdapter(new AttachmentListAdapter(DetailAssignmentActivity.this, DetailAssignmentActivity.this, DetailAssignmentActivity.nonVideoFiles, "Assignments"));
                            DetailAssignmentActivity.this.videoListView.setAdapter(new AttachmentListAdapter(DetailAssignmentActivity.this, DetailAssignmentActivity.this, DetailAssignmentActivity.videoFiles, "Assignments"));
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            Toast.makeText(DetailAssignmentActivity.this.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                            DetailAssignmentActivity.this.finish();
                        }
                        return;
                    }
                    ViewUtils.showError(DetailAssignmentActivity.this);

                } catch (Exception e22) {
                    // Any other exception while reading the response or setting adapters also
                    // shows the toast and closes the activity.
                    e22.printStackTrace();
                    Toast.makeText(DetailAssignmentActivity.this.getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                    DetailAssignmentActivity.this.finish();
                }
            } else {

                // A null response, which covers request failures and a bad id, is reported through
                // ViewUtils.showError.
                ViewUtils.showError(DetailAssignmentActivity.this);
            }
        }

        public void onPreExecute() {
            // Runs on the calling thread before the request starts, so progressDialog must already
            // exist.
            DetailAssignmentActivity.getProgressDialog(DetailAssignmentActivity.this).show();
        }
    }
}
