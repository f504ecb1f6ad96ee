/*
 * Shows a single diary entry whose text arrives entirely through intent extras, and loads its
 * attachment list from the server. onCreate reads the extras, then initViews shows at most one of
 * five sections, picked by the "From" extra, and checkNetworkAndLoad starts LoadDiaryFilesTask.
 * The task fetches a JSON array of file paths, normalises each path, fills the static fileList and
 * sets it on the attachment list. The share menu item builds a plain-text message from every
 * non-empty section, whatever "From" is. Server failures go through showMessage to a
 * non-cancelable dialog, and exceptions show a toast and close the screen.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.adapter.FilePathAdapter;
import app.listeners.DialogOkListener;
import app.listeners.SchoolApi;
import app.utils.FileExtensionExtractor;
import app.utils.LoadingDialog;

import com.dalbenia.diskompally.model.FilePathModelClass;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailDairyActivity extends BaseActivity
{
    public TextView dateText, classWorkHeading, classWorkText, homeWorkHeading, homeWorkText, projectWorkHeading;
    public TextView projectWorkText, assignmentHeading, assignmentText, generalText, generalHeading;
    public ExpandedListViewCustom attachmentList;
    public LinearLayout classWorkLayout, homeWorkLayout, projectWorkLayout, assignmentLayout, generalLayout;
    /**
     * All read with "" as the default; Bundle returns that default for missing or null values, so
     * the length() checks below never see null.
     */
    public String classWork, homeWork, projectWork, assignment, general, subjectName, createdDate, from, description;
    public Typeface typeface;
    public Context context;
    /**
     * Defaults to 0 when absent and is sent to the server as is.
     */
    public int dairyId;
    /**
     * Static, so it outlives this activity; each successful reply replaces it with a new list
     * before parsing.
     */
    public static ArrayList<FilePathModelClass> fileList = new ArrayList<>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ConnectivityManager connectivityManager;
    public LoadingDialog loader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdairy_detail);

        // Temporary; replaced by subjectName once the extras are read below.
        getSupportActionBar().setTitle("Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        context = getApplicationContext();

        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Extras must be read before initViews, which uses from, createdDate and the section
        // strings.
        from = getIntent().getExtras().getString("From", "");
        classWork = getIntent().getExtras().getString("ClassWork", "");
        homeWork = getIntent().getExtras().getString("HomeWork", "");
        projectWork = getIntent().getExtras().getString("ProjectWork", "");
        assignment = getIntent().getExtras().getString("Assignment", "");
        general = getIntent().getExtras().getString("Title", "");
        subjectName = getIntent().getExtras().getString("SubjectName", "");
        createdDate = getIntent().getExtras().getString("CreatedDate", "");
        description = getIntent().getExtras().getString("Description", "");
        dairyId = getIntent().getExtras().getInt("DairyId", 0);

        getSupportActionBar().setTitle(subjectName);
        initViews();
        checkNetworkAndLoad();
        // requestStoragePermissions is called only on API 23 (M) and later, after the attachment
        // request has already been started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }
    }

    /**
     * Hides all five section layouts, then shows at most one: the one named by from (compared
     * case-insensitively), and only if its text is non-empty. For example, from "homework" with an
     * empty homeWork leaves every section hidden, and an unknown from shows only the date.
     */
    public final void initViews() {

        loader = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        attachmentList = (ExpandedListViewCustom) findViewById(R.id.lst_dairy_attachments);
        dateText = (TextView) findViewById(R.id.txv_date);

        classWorkHeading = (TextView) findViewById(R.id.txv_class_work_heading);
        classWorkText = (TextView) findViewById(R.id.txv_class_work);

        homeWorkHeading = (TextView) findViewById(R.id.txv_home_work_heading);
        homeWorkText = (TextView) findViewById(R.id.txv_home_work);

        projectWorkHeading = (TextView) findViewById(R.id.txv_project_work_heading);
        projectWorkText = (TextView) findViewById(R.id.txv_project_work);

        assignmentHeading = (TextView) findViewById(R.id.txv_assignment_work_heading);
        assignmentText = (TextView) findViewById(R.id.txv_assignment_work);

        generalHeading = (TextView) findViewById(R.id.txv_general_work_heading);
        generalText = (TextView) findViewById(R.id.txv_general_work);

        classWorkLayout = (LinearLayout) findViewById(R.id.ll_class_work);
        homeWorkLayout = (LinearLayout) findViewById(R.id.ll_home_work);
        projectWorkLayout = (LinearLayout) findViewById(R.id.ll_project_work);
        assignmentLayout = (LinearLayout) findViewById(R.id.ll_assignment_work);
        generalLayout = (LinearLayout) findViewById(R.id.ll_general_work);

        dateText.setTypeface(typeface, Typeface.BOLD);
        classWorkHeading.setTypeface(typeface);
        classWorkText.setTypeface(typeface);
        homeWorkHeading.setTypeface(typeface);
        homeWorkText.setTypeface(typeface);
        projectWorkHeading.setTypeface(typeface);
        projectWorkText.setTypeface(typeface);
        assignmentHeading.setTypeface(typeface);
        assignmentText.setTypeface(typeface);
        generalHeading.setTypeface(typeface);
        generalText.setTypeface(typeface);

        // createdDate is rendered as HTML, so markup in it is interpreted rather than shown
        // literally.
        dateText.setText(Html.fromHtml(createdDate));
        classWorkLayout.setVisibility(View.GONE);
        homeWorkLayout.setVisibility(View.GONE);
        projectWorkLayout.setVisibility(View.GONE);
        assignmentLayout.setVisibility(View.GONE);
        generalLayout.setVisibility(View.GONE);

        if (from.equalsIgnoreCase("ClassWork")) {
            if (classWork.length() > 0) {
                classWorkLayout.setVisibility(View.VISIBLE);
                classWorkText.setText(Html.fromHtml(classWork));
            } else {
                classWorkLayout.setVisibility(View.GONE);
            }

        } else if (from.equalsIgnoreCase("HomeWork")) {
            if (homeWork.length() > 0) {
                homeWorkLayout.setVisibility(View.VISIBLE);
                homeWorkText.setText(Html.fromHtml(homeWork));
            } else {
                homeWorkLayout.setVisibility(View.GONE);
            }

        } else if (from.equalsIgnoreCase("ProjectWork")) {
            if (projectWork.length() > 0) {
                projectWorkLayout.setVisibility(View.VISIBLE);
                projectWorkText.setText(Html.fromHtml(projectWork));
            } else {
                projectWorkLayout.setVisibility(View.GONE);
            }

        } else if (from.equalsIgnoreCase("Assignment")) {
            if (assignment.length() > 0) {
                assignmentLayout.setVisibility(View.VISIBLE);
                assignmentText.setText(Html.fromHtml(assignment));
            } else {
                assignmentLayout.setVisibility(View.GONE);
            }

        } else if (from.equalsIgnoreCase("General")) {
            if (general.length() > 0) {
                generalLayout.setVisibility(View.VISIBLE);
                generalText.setText(Html.fromHtml(general));
            } else {
                generalLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Not cancelable, so only the OK button, handled by DialogOkListener with this activity,
     * closes the dialog.
     */
    public final void displayDialog(String message)
    {
        // The dialog theme is applied by wrapping this activity (a dialog needs an activity's window).
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new DialogOkListener(DetailDairyActivity.this));
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // On a back press the caller receives result code 565 with an empty intent, then the
        // screen slides out; every other key returns false without calling super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            setResult(565, new Intent());

            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    // Makes the overflow menu show its item icons
    @Override
    public boolean onMenuOpened(int featureId, Menu menu)
    {
        if (menu != null)
        {
            if (menu.getClass().getSimpleName().equals("MenuBuilder"))
            {
                try
                {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, new Object[] { Boolean.valueOf(true) });
                }
                catch (NoSuchMethodException ev)
                {

                }
                catch (Exception ex)
                {
                    throw new RuntimeException(ex);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // The up arrow goes through super.onBackPressed, not onKeyDown, so this path does not set
        // result 565.
        if (itemId == android.R.id.home)
        {
            super.onBackPressed();
            return true;
        }
        else if (itemId == R.id.action_share)
        {
            // After sharing it still falls through to super, whose value is returned.
            shareDiary();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Html.fromHtml returns styled text, but string concatenation keeps only its plain characters,
     * so the shared message loses the bold labels. Sections are added in a fixed order (class,
     * home, project, assignment, general), each only when non-empty, and failures are only
     * printed.
     */
    public final void shareDiary() {

        try {

            String message = "\n" + Html.fromHtml(subjectName) + " \n" +
                    Html.fromHtml(createdDate);

            if (classWork.length() > 0) {
                message += " \n\n" + Html.fromHtml("<b>" + "Class Work:</b>" + classWork);
            }

            if (homeWork.length() > 0) {
                message += " \n\n" + Html.fromHtml("<b>" + "Home Work:</b>" + homeWork);
            }

            if (projectWork.length() > 0) {
                message += " \n\n" + Html.fromHtml("<b>" + "Project Work:</b>" + projectWork);
            }

            if (assignment.length() > 0) {
                message += " \n\n" + Html.fromHtml("<b>" + "Assignment Work:</b>" + assignment);
            }

            if (general.length() > 0) {
                message += " \n\n" + Html.fromHtml("<b>" + "General:</b>" + general);
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            // The text is a fixed header, then the message, then a store link built from the
            // playstore_url string resource followed by this app's package name.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "\nUsing EduPortal : Greenfield Parent Mobile App\n" + message + "\n"
                            + "App available at \n " + getResources().getString(
                            R.string.playstore_url) + getApplicationContext().getPackageName());
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Using EduPortal :Greenfield Parent Portal Mobile App ");
            startActivity(Intent.createChooser(sharingIntent, "Share via..."));

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkNetworkAndLoad()
    {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same three connectivity checks as elsewhere; without a network only a toast appears
        // and no attachments load.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

            new LoadDiaryFilesTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class LoadDiaryFilesTask extends AsyncTask<String, String, String>
    {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loader.show();
        }

        @Override
        public String doInBackground(String... params) {

            try {
                // An exception here leaves response null, which leads to the network-error dialog
                // rather than the toast.
                response = SchoolApi.getStaffDiaryFilesById(getApplicationContext(), dairyId);

            } catch (Exception error) {
                error.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {

            try {

                if (response != null) {

                    // A reply without this property is treated the same as no reply at all.
                    if (response.getProperty("get_StaffDiaryFilesByIDResult") != null) {

                        String filesResult = response.getProperty("get_StaffDiaryFilesByIDResult").toString();
                        fileList = new ArrayList<>();
                        JSONArray filePathArray = new JSONArray(filesResult);

                        if (filePathArray.length() > 0) {

                            for (int i = 0; i < filePathArray.length(); i++) {
                                JSONObject fileObject = filePathArray.getJSONObject(i);
                                // Backslashes become slashes and spaces become %20, e.g. "Docs\My
                                // File.pdf" becomes "Docs/My%20File.pdf"; this normalised string
                                // is kept as the file path.
                                String fileName = fileObject.getString("FilePath").replace("\\", "/").replace(" ", "%20");

                                // The extractor is given '/' and '.' as separators; the display
                                // name is rebuilt by joining its name and extension with a dot.
                                FileExtensionExtractor fileExtensionExtractor = new FileExtensionExtractor(fileName, '/', '.');
                                String file = fileExtensionExtractor.getFileName();
                                String extension = fileExtensionExtractor.getExtension();

                                FilePathModelClass filePathModelClass = new FilePathModelClass();
                                filePathModelClass.setFileName(file + "." + extension);
                                filePathModelClass.setFilePath(fileName);
                                fileList.add(filePathModelClass);
                            }
                        }

                        // An empty array leaves the list without an adapter and shows no message.
                        if (fileList.size() > 0) {

                            FilePathAdapter filePathAdapter = new FilePathAdapter(DetailDairyActivity.this, fileList);
                            attachmentList.setAdapter(filePathAdapter);

                        }
                    } else {

                        showMessage(DetailDairyActivity.this, "A network error occurred " +
                                "while communicating with the server. Please check your internet connection!");
                    }

                } else {

                    showMessage(DetailDairyActivity.this, "A network error occurred " +
                            "while communicating with the server. Please check your internet connection!");
                }

                // The success and server-error paths dismiss the loader and return here; only an
                // exception falls through to the toast and finish below.
                if (loader.isShowing())
                    loader.dismiss();
                return;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception; a JSON error part-way through the loop leaves
            // fileList holding the entries added so far, and no adapter is set.
            Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Static entry point that shows the message through displayDialog on the given activity.
     */
    public static void showMessage(DetailDairyActivity activity, String message)
    {
        activity.displayDialog(message);
    }
}
