/*
 * Shows the learning content of one topic in a grid, under a collapsing toolbar titled with the
 * topic name and a subject icon chosen from the subject name. onCreate reads the topic id, topic
 * name and subject name from the launching intent and binds the views through setupViews. Each
 * onResume then starts FetchTopicContentTask if a network is available. The task calls SchoolApi
 * off the main thread, parses the JSON array in the SOAP result into TopicContent items in the
 * shared topicContents list, and gives that list to a new TopicContentAdapter on the grid.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.adapter.TopicContentAdapter;
import app.listeners.ExploreClickListener;
import app.listeners.ProfileClickListener;
import app.listeners.SchoolApi;
import app.model.TopicContent;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalbenia.diskompally.utils.MyGridView;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearningTopicWiseContentActivity extends BaseActivity {
    public Activity activity;
    public Context context;
    /**
     * Shared across fetches: it is cleared and refilled on each successful response, then passed
     * to the adapter.
     */
    public ArrayList<TopicContent> topicContents = new ArrayList<TopicContent>();
    public int topicId;
    public String subjectName;
    public TextView subjectText;
    public ImageView subjectImage;
    public MyGridView topicGrid;
    public LinearLayout exploreLayout;
    public LinearLayout profileLayout;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_wise_content);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        context = activity.getApplicationContext();
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermissions();
        }

        // The field's current value, 0 at this point, is the fallback when the "TopicId" extra is
        // missing.
        topicId = getIntent().getExtras().getInt("TopicId", topicId);
        String topicName = getIntent().getExtras().getString("TopicName", getResources().getString(R.string.app_name));
        subjectName = getIntent().getExtras().getString("SubjectName", "");

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbar);
        collapsingToolbarLayout.setTitle(topicName.trim());
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // setupViews must run after subjectName is read, because it writes that name into the
        // header and picks the icon from it.
        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the toolbar's home (up) button is handled here; it acts like the back key and
        // consumes the event.
        if(id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to the screen reloads the
        // content. With no network nothing is fetched, and any grid already shown stays as it is.
        if (ViewUtils.isNetworkAvailable(context)) {
            new FetchTopicContentTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class FetchTopicContentTask extends AsyncTask<String, String, String> {
        /**
         * Written by doInBackground on the worker thread and read in onPostExecute; it stays null
         * if the SOAP call threw, which leads to the error view.
         */
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                response = SchoolApi.getLearningContentByTopic(context, topicId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned string is unused; onPostExecute reads the response field instead.
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            // Dismissed before parsing so the spinner goes away on both the success and the error
            // paths.
            if(loadingDialog.isShowing()) loadingDialog.dismiss();
            if(response != null) {
                try {
                    if(response.getProperty("Get_LearningContentByTopicResult") != null) {
                        String jsonText = response.getProperty("Get_LearningContentByTopicResult").toString();
                        // Clearing first keeps repeated resumes from appending duplicates. If
                        // parsing then fails partway, the list keeps the items added so far, but
                        // the grid is not given a new adapter.
                        topicContents.clear();
                        JSONArray jsonArray = new JSONArray(jsonText);
                        int size = jsonArray.length();
                        // Every element needs TopicFileName, TopicFilePath and TypeName; a missing
                        // key throws, ends the loop and is caught below. An array of 3 complete
                        // objects yields 3 grid items.
                        for (int i = 0; i < size; i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            TopicContent topicContent = new TopicContent();
                            topicContent.setTopicFileName(json.getString("TopicFileName"));
                            topicContent.setTopicFilePath(json.getString("TopicFilePath"));
                            topicContent.setTypeName(json.getString("TypeName"));

                            topicContents.add(topicContent);
                        }
                        // A new adapter is built on each successful fetch instead of updating the
                        // old one.
                        TopicContentAdapter adapter = new TopicContentAdapter(context, activity, topicContents);
                        topicGrid.setAdapter(adapter);
                    } else {
                        // A response without the result property is treated as an error, just like
                        // a null response below.
                        ViewUtils.showError(activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ViewUtils.showError(activity);
            }
        }
    }

    public final void setupViews() {
        subjectText = findViewById(R.id.txv_subject);
        subjectImage = findViewById(R.id.img_subject);
        topicGrid = findViewById(R.id.grid_topic_content);
        exploreLayout = findViewById(R.id.ll_explore);
        profileLayout = findViewById(R.id.ll_profile);

        // subjectName falls back to an empty string, so an empty name fails every keyword test and
        // gets the random icon. The keywords are tested in order, so "Social Science" gets the
        // social icon, not the science one, and "English Language" gets the English icon.
        subjectText.setText(subjectName);
        // Pick the subject icon from keywords in the subject name
        if (subjectName.toLowerCase().contains("english")) {
            subjectImage.setImageResource(R.drawable.english);
        } else if (subjectName.toLowerCase().contains("social")) {
            subjectImage.setImageResource(R.drawable.social);
        } else if (subjectName.toLowerCase().contains("language")) {
            subjectImage.setImageResource(R.drawable.language);
        } else if (subjectName.toLowerCase().contains("math")) {
            subjectImage.setImageResource(R.drawable.maths);
        } else if (subjectName.toLowerCase().contains("science")) {
            subjectImage.setImageResource(R.drawable.science);
        } else if (subjectName.toLowerCase().contains("computer")) {
            subjectImage.setImageResource(R.drawable.computer);
        } else {
            subjectImage.setImageResource(R.drawable.random);
        }

        // Both bottom links get a listener built with this activity.
        exploreLayout.setOnClickListener(new ExploreClickListener(this));
        profileLayout.setOnClickListener(new ProfileClickListener(this));
    }
}
