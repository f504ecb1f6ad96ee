/*
 * Shows one diary entry passed in through intent extras. onCreate reads the heading, description
 * and date strings and loads the Calibri typeface from assets, then initViews renders the
 * description and date as HTML in that typeface. The options menu can share the date and
 * description as plain text through a chooser. The back key finishes the screen with result code
 * 565 and a slide-out animation.
 */
package com.dalbenia.diskompally.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.diskompally.R;

public class DetailDairyActivityOld extends AppCompatActivity {


    public TextView descriptionView;
    public TextView dateView;
    public String heading;
    public String description;
    public String date;
    public AppCompatActivity activity;
    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classdairy_detail_old);
        activity = DetailDairyActivityOld.this;
        getSupportActionBar().setTitle("Daily Diary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        // All three extras are read before initViews, which needs description and date to be set;
        // the launching intent must carry an extras bundle.
        heading = getIntent().getExtras().getString("heading");
        description = getIntent().getExtras().getString("description");
        date = getIntent().getExtras().getString("date");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        }
        // The typeface must be loaded before initViews, which applies it to both text views.
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_profile:
                // Starts another instance of this same activity.
                startActivity(new Intent(DetailDairyActivityOld.this, DetailDairyActivityOld.class));
                break;

            case R.id.action_share:
                try {
                    // The share text is the app line, the date and description converted by
                    // Html.fromHtml and turned back into plain text by concatenation, and a store
                    // link made of the playstore_url string plus this app's package name.
                    String shareMessage = "\n Using Schoolnest : Greenfield Parent Mobile App \n" +
                            Html.fromHtml(date) +
                            " \n " + Html.fromHtml(description) + " \n App available at \n " +
                            getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Using Schoolnest : Greenfield Parent Mobile App");
                    // createChooser makes the system show an app picker each time instead of going
                    // straight to a default share target.
                    startActivity(Intent.createChooser(shareIntent, "Share via..."));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case android.R.id.home:
                // The action-bar home button goes back through onBackPressed, so unlike the back
                // key it sets no 565 result and uses no custom animation.
                super.onBackPressed();
                return true;
        }
        // The share and profile items reach this line after their break, so the superclass still
        // sees them and its return value goes back to the menu system.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key: finish with result code 565 and slide out
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent resultIntent = new Intent();
            setResult(565, resultIntent);
            finish();
            // overridePendingTransition is called right after finish() so these animations replace
            // the default exit animation.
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
        // Html.fromHtml renders tags in the strings, so the extras can carry simple HTML markup.
        descriptionView.setText(Html.fromHtml(description));
        dateView.setText(Html.fromHtml(date));
    }


}
