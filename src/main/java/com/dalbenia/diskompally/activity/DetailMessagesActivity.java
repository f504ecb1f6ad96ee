/*
 * Shows one message. onCreate reads the message id, description and date from intent extras and
 * marks that message as read through SchoolDatabaseHelper. It then shows the description, and the
 * date with a "Date :" prefix, both formatted by ViewUtils.formatText in the Calibri typeface. The
 * options menu, inflated from main2, shares the date and description as plain text, and the back
 * key finishes with result code 565 and a slide-out animation.
 */
package com.dalbenia.diskompally.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.db.SchoolDatabaseHelper;

import app.utils.ActivityUtils;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.R;

public class DetailMessagesActivity extends AppCompatActivity {


    public TextView descriptionView;
    public TextView dateView;
    public String description;
    public String date;
    public Typeface typeface;
    /**
     * Created in onCreate and used there once to record the message as read.
     */
    public SchoolDatabaseHelper messageFetcher =null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_detail);
        getSupportActionBar().setTitle("Messages");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        String heading = getIntent().getExtras().getString("heading");
        messageFetcher = new SchoolDatabaseHelper(DetailMessagesActivity.this);
        // The message is marked read as soon as the screen opens, before its text is shown, so
        // opening the detail alone counts as reading it.
        messageFetcher.markMessageRead(getIntent().getExtras().getString("messageId"));
        description = getIntent().getExtras().getString("description");
        date = getIntent().getExtras().getString("date");
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        // initViews only finds the views and sets the typeface, so the typeface must be loaded
        // first; the text is filled in afterwards.
        initViews();
        ViewUtils.setText(descriptionView,description);

        // Replaces the text ViewUtils.setText put in the view, with the same formatted text.
        descriptionView.setText(ViewUtils.formatText(description));
        // The label "Date :" and a space come before the formatted date.
        dateView.setText("Date :" +" " + ViewUtils.formatText(date));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                try {

                    String appLink = getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The shared text is the app line, then the formatted date and description,
                    // then the store link from playstore_url plus this package name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nUsing SchoolNest :" +
                            "\t\nGreenfield Parent Portal Mobile App" + " \n" +
                            ViewUtils.formatText(date) + "\n " +
                            ViewUtils.formatText(description) + "\napp available at\n" + appLink);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Using SchoolNest :" +
                            " \t\nGreenfield Parent Portal Mobile App ");
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case android.R.id.home:
                super.onBackPressed();
                // The home button leaves through onBackPressed, so it sets no 565 result and uses
                // no slide animation, unlike the back key.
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
        // Every other key is reported as unhandled without being passed to the superclass.
        return false;

    }

    public final void initViews() {


        descriptionView = (TextView) findViewById(R.id.messages_description_detail);
        dateView = (TextView) findViewById(R.id.messages_date_detail);
        descriptionView.setTypeface(typeface);
        dateView.setTypeface(typeface);

    }


}
