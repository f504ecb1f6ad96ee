/*
 * Shows one announcement passed in through Intent extras and loads its attachments from the school
 * web service. onCreate fills the text views from the extras, then fetchAnnouncementFiles starts
 * AnnouncementFileLoader only when a network is connected. The loader shows the progress dialog,
 * calls SchoolApi off the main thread, parses the JSON array in the SOAP result and splits the
 * entries into the two static lists behind the two attachment list views. stopMediaPlayback walks
 * videoFiles on pause to stop any running player. initViews must run before
 * fetchAnnouncementFiles, because the loader's onPreExecute calls show() on progressDialog, which
 * initViews creates.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.adapter.AttachmentListAdapter;
import app.school.common.helpers.AnnouncementScrollListener;
import app.listeners.DialogOkListener;
import app.listeners.SchoolApi;

import app.utils.FileExtensionExtractor;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.model.FilePathModelClass;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailAnnouncementActivity extends BaseActivity {

    /**
     * Static lists shared by every instance of this activity and kept after it finishes; the
     * loader clears both before refilling them, and videoFiles also receives png, jpg and jpeg
     * images, not only videos.
     */
    public static ArrayList<FilePathModelClass> nonVideoFiles = new ArrayList<>();
    public static ArrayList<FilePathModelClass> videoFiles = new ArrayList<>();

    public TextView headingView, descriptionView, dateView, fromView;
    public ScrollView scrollView;
    public LoadingDialog progressDialog;
    public int counter;
    public Typeface typeface;
    public ExpandedListViewCustom fileListView,videoListView;
    public String id,heading,description,date;

    /**
     * Static accessors that let the inner loader and helper classes reach instance members through
     * an explicit activity reference.
     */
    public static void stopPlaybackOf(DetailAnnouncementActivity activity) {
        activity.stopMediaPlayback();
    }

    public static void showNetworkErrorDialog(DetailAnnouncementActivity activity, String message) {
        activity.showDialog(message);
    }

    public static LoadingDialog getProgressDialog(DetailAnnouncementActivity activity) {
        return activity.progressDialog;
    }

    public static String getAnnouncementId(DetailAnnouncementActivity activity) {
        return activity.id;
    }

    /**
     * Show a pop up error dialog.
     *
     * @param message Message String
     */
    public final void showDialog(String message) {
        // setCancelable(false) means back presses and outside taps cannot close the dialog, so
        // only the positive button, handled by DialogOkListener, dismisses it; any exception while
        // building or showing it is printed and swallowed.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.MyDialogTheme));
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(android.R.string.yes,
                    new DialogOkListener(this));
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements_detail);
        // The typeface is loaded before initViews because initViews applies it to the four text
        // views.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setTitle("Announcement");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        initViews();
        // The launching intent must carry extras with the keys read below; id must be a decimal
        // integer string, because the loader parses it with Integer.parseInt, and a non-numeric id
        // leaves the response null, which leads to the network error dialog.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        heading = bundle.getString("heading");
        date = bundle.getString("date");
        description = bundle.getString("description");
        String AnnounceFrom = bundle.getString("announcefrom");

        // Runtime storage permissions only exist from API 23 (M), so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

        // The fetch is asynchronous; onPostExecute is posted to the main thread, so it runs only
        // after onCreate has finished setting the texts below.
        fetchAnnouncementFiles();
        headingView.setText(ViewUtils.formatText(heading));
        ViewUtils.setText(descriptionView,description);
        descriptionView.setText(ViewUtils.formatText(description));
        dateView.setText("Date : " + ViewUtils.formatText(date));
        fromView.setText("Announcement From : " + ViewUtils.formatText(AnnounceFrom));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a BACK key-down is consumed: it returns result code 565 with an empty intent,
        // finishes, and plays the slide-out animation, which must come after finish to apply to
        // the exit; every other key returns false.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(565, new Intent());

            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            // super.onBackPressed does not pass through onKeyDown, so leaving by the Up button
            // sets no 565 result and uses the default transition.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_share:
                // The share link is the store URL prefix from resources with this app's package
                // name appended.
                String appPackageName = getResources().getString(
                        R.string.playstore_url)
                        + getApplicationContext().getPackageName();

                try {
                    Intent sharingintent = new Intent(
                            Intent.ACTION_SEND);

                    sharingintent.putExtra(Intent.EXTRA_TEXT,
                            "\nUsing Campusnote : \t\n"
                                    + "Northfield Parent Portal Mobile App"
                                    + "\n" + ViewUtils.formatText(heading) + "\n"
                                    + ViewUtils.formatText(date) + "\n"
                                    + ViewUtils.formatText(description)
                                    + "\napp available at\n" + appPackageName);

                    sharingintent.setType("text/plain");
                    sharingintent
                            .putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    "Using Campusnote : Parent Portal Mobile App ");
                    // Any exception while building or starting the chooser is printed and ignored,
                    // so a failed share leaves the screen as it was.
                    startActivity(Intent.createChooser(sharingintent,
                            "Share via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Players are stopped before the activity leaves the foreground so that video audio does
        // not keep playing.
        stopMediaPlayback();
        super.onPause();
    }

    public final void fetchAnnouncementFiles() {

        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; with no active network only a toast is shown, no loader
        // runs, and the list views receive no adapter.
        if (conMan.getActiveNetworkInfo() != null && (conMan.getActiveNetworkInfo().isAvailable()) && (conMan.getActiveNetworkInfo().isConnected())) {
            new AnnouncementFileLoader().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * AsyncTask whose parameters and result are unused; the response field carries the SOAP result
     * from doInBackground to onPostExecute.
     */
    public class AnnouncementFileLoader extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public String doInBackground(String... params) {
            try {
                // Any failure, including a non-numeric id, is caught here, leaving response null
                // for onPostExecute to report.
                response = SchoolApi.getAnnouncementFilesById(getApplicationContext(), Integer.parseInt(getAnnouncementId(DetailAnnouncementActivity.this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            // The dialog is dismissed before any branch below, so it never stays up whatever the
            // outcome.
            if (DetailAnnouncementActivity.getProgressDialog(DetailAnnouncementActivity.this) != null && DetailAnnouncementActivity.getProgressDialog(DetailAnnouncementActivity.this).isShowing()) {
                DetailAnnouncementActivity.getProgressDialog(DetailAnnouncementActivity.this).dismiss();
            }
            if (response != null) {
                try {
                    // A missing result property is reported with the same network error dialog as
                    // a null response.
                    if (response.getProperty("get_announcementFilesByIDResult") != null) {
                        String jsonString = response.getProperty("get_announcementFilesByIDResult").toString();
                        nonVideoFiles.clear();
                        videoFiles.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String path = object.getString("FilePath");
                                String name = object.getString("FileName");

                                // Backslashes become forward slashes and spaces become %20, and
                                // the text after the last slash is kept; for example Files\Ann
                                // 1\notice.pdf becomes Files/Ann%201/notice.pdf with last segment
                                // notice.pdf.
                                path = path.replace("\\", "/").replace(" ", "%20");
                                name = path.substring(path.lastIndexOf("/") + 1);
                                FilePathModelClass model = new FilePathModelClass();
                                model.setPath(name);
                                model.setName(path);
                                // The reported extension is compared ignoring case below, so MP4
                                // and mp4 both count as video.
                                FileExtensionExtractor fileExtensionExtractor = new FileExtensionExtractor(path,'/','.');
                                String FileExtension = fileExtensionExtractor.getExtension();

                                // Listed video extensions and the image types png, jpg and jpeg go
                                // to videoFiles; anything else, such as pdf, goes to
                                // nonVideoFiles.
                                if ((FileExtension.equalsIgnoreCase("AVI")) || (FileExtension.equalsIgnoreCase("MP4")) || (FileExtension.equalsIgnoreCase("M4P")) || (FileExtension.equalsIgnoreCase("M4V")) ||  (FileExtension.equalsIgnoreCase("WMV"))|| (FileExtension.equalsIgnoreCase("MOV")) || (FileExtension.equalsIgnoreCase("WEBM"))||(FileExtension.equalsIgnoreCase("MPG"))|| (FileExtension.equalsIgnoreCase("MP2"))|| (FileExtension.equalsIgnoreCase("MPEG"))|| (FileExtension.equalsIgnoreCase("MPE"))|| (FileExtension.equalsIgnoreCase("MPV"))   || (FileExtension.equalsIgnoreCase("OGG")) || (FileExtension.equalsIgnoreCase("FLV"))|| (FileExtension.equalsIgnoreCase("MKV")) )   {
                                    videoFiles.add(model);
                                } else if ((FileExtension.equalsIgnoreCase("png") || FileExtension.equalsIgnoreCase("jpg") || FileExtension.equalsIgnoreCase("jpeg"))) {
                                    videoFiles.add(model);
                                } else {
                                    nonVideoFiles.add(model);
                                }
                            }

                            // Adapters are set only after the whole array parsed; on a
                            // JSONException the lists may be partly filled but neither view gets
                            // an adapter.
                            AttachmentListAdapter adapter = new AttachmentListAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, nonVideoFiles, "Announcements");
                            fileListView.setAdapter(adapter);

                            AttachmentListAdapter videoAdapter = new AttachmentListAdapter(DetailAnnouncementActivity.this, DetailAnnouncementActivity.this, videoFiles, "Announcements");
                            videoListView.setAdapter(videoAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        DetailAnnouncementActivity.showNetworkErrorDialog(DetailAnnouncementActivity.this, "A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DetailAnnouncementActivity.showNetworkErrorDialog(DetailAnnouncementActivity.this, "A network error occurred while communicating with the server. Please try again!");
            }
        }

        @Override
        public void onPreExecute() {
            // Runs on the calling thread before the background work starts, so the spinner is
            // visible for the whole request.
            DetailAnnouncementActivity.getProgressDialog(DetailAnnouncementActivity.this).show();
        }

    }

    public final void stopMediaPlayback() {
        // For each entry that has a player: stop it and return the row to its thumbnail state,
        // with image and overlay shown and the video and player views hidden.
        for (FilePathModelClass item : videoFiles) {
            // Videos play in the ExoPlayer view (VideoPlayClickListener); entries without a player
            // are skipped.
            if (item.getPlayerView() != null && item.getPlayerView().getPlayer() != null) {
                item.getPlayerView().getPlayer().stop();
                item.getImageView().setVisibility(View.VISIBLE);
                item.getOverlayImage().setVisibility(View.VISIBLE);
                item.getVideoView().setVisibility(View.GONE);
                item.getPlayerView().setVisibility(View.GONE);
            }
        }
    }

    public final void initViews() {
        headingView = (TextView) findViewById(R.id.announcements_heading_detail);
        descriptionView = (TextView) findViewById(R.id.announcements_description_detail);
        dateView = (TextView) findViewById(R.id.announcements_date_detail);
        fromView = (TextView) findViewById(R.id.announcements_from);
        scrollView = (ScrollView) findViewById(R.id.scrl);
        headingView.setTypeface(typeface);
        descriptionView.setTypeface(typeface);
        dateView.setTypeface(typeface);
        fromView.setTypeface(typeface);
        // The progress dialog is created here, which is why initViews has to run before any fetch.
        progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        fileListView = (ExpandedListViewCustom) findViewById(R.id.listview_announcements_filepath);
        videoListView = (ExpandedListViewCustom) findViewById(R.id.listview_video_announcements_filepath);
        // The scroll listener receives this activity so that it can act on it while the detail
        // view scrolls.
        scrollView
                .getViewTreeObserver()
                .addOnScrollChangedListener(
                        new AnnouncementScrollListener(this));
    }

}
