/*
 * Shows one event. onCreate reads the event name, class name, created date and an optional
 * attachment path from intent extras, and shows the name and class through ViewUtils.formatText.
 * loadFiles puts the attachment into an expanded list through AttachmentListAdapter. The
 * attachment list lives in a static field that all instances share: loadFiles refills it, and
 * stopPlayers walks it when onPause halts any playing media. The options menu shares the event
 * details as plain text, and the back key finishes with result code 565 and a slide-out animation.
 */
package com.dalbenia.diskompally.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.adapter.AttachmentListAdapter;

import app.utils.ViewUtils;

import com.dalbenia.diskompally.R;
import com.dalbenia.diskompally.model.FilePathModelClass;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import java.util.ArrayList;

public class DetailEventActivity extends BaseActivity {


    public TextView headingView;
    public TextView classView;
    public Typeface typeface;
    /**
     * Static, so the list outlives any one activity instance and is shared by every reader of
     * DetailEventActivity.filePathList; loadFiles clears it on each create.
     */
    public  static ArrayList<FilePathModelClass> filePathList = new ArrayList<>();
    public  ExpandedListViewCustom filePathListView;
    public String filePath, eventName, className, createdDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_detail);
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        getSupportActionBar().setTitle("Events");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // initViews runs before the extras are read, and it must come before loadFiles, which sets
        // an adapter on filePathListView.
        initViews();

        eventName = getIntent().getExtras().getString("eventName");
        className = getIntent().getExtras().getString("className");
        createdDate = getIntent().getExtras().getString("createdDate");
        filePath = getIntent().getExtras().getString("filepath");
        String id = getIntent().getExtras().getString("id");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestStoragePermissions comes from BaseActivity and is only called on Android 6.0
            // (API 23) and above, where runtime permissions apply.
            requestStoragePermissions();
        }

        loadFiles();

        headingView.setText(ViewUtils.formatText(eventName));
        classView.setText(ViewUtils.formatText(className));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }
    @Override
    public void onPause() {

        // Players are stopped before super.onPause so that video does not keep playing while the
        // screen is in the background.
        stopPlayers();
        super.onPause();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                try {

                    String appLink = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The shared text is the app line, then class name, created date and event
                    // name on separate lines, then the store link built from playstore_url and
                    // this package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nUsing SchoolNest :" +
                            "Greenfield Parent Portal Mobile App" + "\n" +
                            className + "\n" +
                            createdDate + "\n" +
                            eventName + "\n" + "app available at" + "\n" +
                             appLink);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Using SchoolNest : Greenfield Parent Portal Mobile App ");
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case android.R.id.home:
                // The home button leaves through onBackPressed, so it sets no 565 result and uses
                // no slide animation, unlike the back key.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key: finish with result code 565 and slide out
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent resultIntent = new Intent();
            setResult(565, resultIntent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);

            return true;

        }
        return false;

    }

    public void loadFiles() {

        // Cleared first so an attachment from an earlier event never carries over into this
        // screen.
        filePathList.clear();

        // A null, empty or all-whitespace path leaves the list empty, and then no adapter is set
        // below.
        if (filePath != null && filePath.trim().length() > 0) {

            // Turn the stored path into a URL-style path
            filePath = filePath.replace("\\", "/");
            filePath = filePath.replace(" ", "%20");
            // When there is no slash, lastIndexOf returns -1 and the whole path becomes the file
            // name. For example, "Files\Event Day\p 1.jpg" ends as "Files/Event%20Day/p%201.jpg"
            // with fileName "p%201.jpg".
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            FilePathModelClass filePathModelClass = new FilePathModelClass();
            // The model's path field gets the bare file name and its name field the full URL-style
            // path, and AttachmentListAdapter receives them this way round.
            filePathModelClass.setPath(fileName);
            filePathModelClass.setName(filePath);
            filePathList.add(filePathModelClass);

        }
        if (filePathList.size() > 0) {

            // At most one attachment is added here, so the adapter gets a single-item list tagged
            // "EventCalendar".
            AttachmentListAdapter attachmentListAdapter = new AttachmentListAdapter(DetailEventActivity.this, DetailEventActivity.this, filePathList,"EventCalendar");
            filePathListView.setAdapter(attachmentListAdapter);
        }

    }

    public final void stopPlayers() {

        // Only entries whose player view holds a live player are touched. For those, playback
        // stops, the thumbnail and overlay show again, and the video and player views are hidden.
        // This expects the image, overlay and video views to be set on any model that has a
        // player.
        for (FilePathModelClass model : filePathList) {

            if (model.getPlayerView() != null) {


                if (model.getPlayerView().getPlayer() != null) {
                    model.getPlayerView().getPlayer().stop();
                    model.getImageView().setVisibility(View.VISIBLE);
                    model.getOverlayImage().setVisibility(View.VISIBLE);
                    model.getVideoView().setVisibility(View.GONE);
                    model.getPlayerView().setVisibility(View.GONE);

                }
            }
        }
    }

    public final void initViews() {

        headingView = (TextView) findViewById(R.id.event_heading_detail);
        classView = (TextView) findViewById(R.id.event_class);
                headingView.setTypeface(typeface);
        classView.setTypeface(typeface);
        filePathListView = (ExpandedListViewCustom) findViewById(R.id.listview_event_filepath);
    }
}
