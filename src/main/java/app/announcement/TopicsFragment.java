/*
 * Shows the topics of one chapter in a grid and filters them by name as the user types in the
 * search action. onCreateView turns on the options menu; onActivityCreated restores the chapter id
 * from the arguments and calls loadTopics, which wires item clicks and starts FetchTopicsTask when
 * a network is available. The task fills both topics, the list the grid shows, and allTopics, the
 * full set. onQueryTextChange rebuilds topics from allTopics and rebinds the adapter on each
 * change. loadTopics looks the grid up through getView(), so the layout must already be inflated.
 */
package app.announcement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.adapter.TopicsAdapter;
import app.listeners.SchoolApi;
import app.model.TopicItem;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TopicsFragment extends Fragment implements SearchView.OnQueryTextListener {
    public String enrollmentId, academicYearId;
    public Activity hostActivity;
    public Context appContext;
    public LoadingDialog loadingDialog;
    public GridView topicsGrid;
    /**
     * What the grid shows: replaced by a new list while filtering, and refilled from allTopics
     * when the query is empty.
     */
    public ArrayList<TopicItem> topics = new ArrayList<TopicItem>();
    /**
     * Full result of the last fetch; it must be a different list object from topics, because the
     * empty-query branch clears topics before copying from this one.
     */
    public ArrayList<TopicItem> allTopics = new ArrayList<TopicItem>();
    /**
     * The last raw JSON text received, kept as it came.
     */
    public String rawJson = "";
    public SharedPreferences prefs = null;
    public int chapterId;
    public String chapterName;

    public TopicsFragment() {
        // The no-argument form gives chapter 0 and no name; the chapter id can still come back
        // from the arguments.
        this(0, null);
    }

    @SuppressLint("ValidFragment")
    public TopicsFragment(int chapterId, String chapterName) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        // Kept in the arguments too, which the system hands back to a page it re-creates.
        Bundle arguments = new Bundle();
        arguments.putInt("chapterId", chapterId);
        setArguments(arguments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reading the argument here overrides the field, so a page rebuilt through the no-argument
        // constructor gets its chapter id back; chapterName is not in the arguments and comes only
        // from the constructor.
        chapterId = getArguments().getInt("chapterId");

        hostActivity = getActivity();
        appContext = hostActivity.getApplicationContext();

        loadingDialog = new LoadingDialog(hostActivity, R.drawable.spinner_loading_imag);
        prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
        academicYearId = prefs.getString("AcademicyearIdKey", academicYearId);
        loadTopics();
    }

    public final void loadTopics() {
        topicsGrid = (GridView) getView().findViewById(R.id.grid_topics);
        // Item clicks go to a listener that holds this fragment.
        topicsGrid.setOnItemClickListener(new TopicItemClickListener(this));

        if (ViewUtils.isNetworkAvailable(appContext)) {
            new FetchTopicsTask().execute();
        } else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clears the host's items before inflating, so only the search item shows while this
        // fragment builds the menu.
        menu.clear();
        menuInflater.inflate(R.menu.search_menu, menu);
        SearchManager searchManager =
                (SearchManager) appContext.getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(menu
                .findItem(R.id.action_search));

        EditText searchPlate = (EditText) searchView.findViewById(noman.weekcalendar.R.id.search_src_text);

        // The search text, hint and underline tint are all set to white.
        searchPlate.setTextColor(ViewUtils.getColor(appContext, R.color.white));
        searchPlate.setHintTextColor(ViewUtils.getColor(appContext, R.color.white));
        ViewUtils.tintEditText(searchPlate, androidx.core.content.ContextCompat.getColor(appContext, R.color.white));

        searchView.setOnQueryTextListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_learning_topics, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds a new adapter over the current topics list on every call, so the grid shows the
     * latest filtered or full list.
     */
    public final void bindTopicsAdapter() {
        TopicsAdapter topicsAdapter = new TopicsAdapter(appContext, hostActivity, topics);
        topicsGrid.setAdapter(topicsAdapter);
    }

    public static void refreshTopicList(TopicsFragment fragment) {
        fragment.bindTopicsAdapter();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Non-empty text keeps the topics whose name contains it, ignoring case; for example,
        // "alg" keeps "Linear Algebra" but not "Geometry".
        if (newText.length() > 0) {
            ArrayList<TopicItem> temptopics = new ArrayList<TopicItem>();
            for (int i = 0; i < allTopics.size(); i++) {
                TopicItem _topicsName = allTopics.get(i);
                if (_topicsName.getName().toLowerCase().contains(newText.toLowerCase())) {
                    temptopics.add(_topicsName);
                }
            }
            topics = temptopics;
        } else {
            topics.clear();
            topics.addAll(allTopics);
        }
        bindTopicsAdapter();
        // Returning false leaves the SearchView's own handling in place.
        return false;
    }

    public static LoadingDialog getLoadingDialog(TopicsFragment fragment) {
        return fragment.loadingDialog;
    }

    public class FetchTopicsTask extends AsyncTask<String, String, String> {
        public SoapObject response = null;

        @Override
        public void onPreExecute() {
            getLoadingDialog(TopicsFragment.this).show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Any failure leaves response null, which onPostExecute reports as an error.
                response = SchoolApi.getChapterTopics(appContext, chapterId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (response != null) {
                try {
                    if (response.getProperty("Get_ChapterTopicsResult") != null) {
                        String responseString = response.getProperty("Get_ChapterTopicsResult").toString();
                        rawJson = responseString;
                        topics.clear();
                        com.google.gson.Gson gsonObject = new com.google.gson.Gson();
                        // Gson needs this TypeToken subclass to learn the element type; its result
                        // replaces topics and is copied into allTopics, so the two lists stay
                        // separate objects.
                        Type TopicListType = new TopicListTypeToken(this).getType();
                        topics = (ArrayList<TopicItem>) gsonObject.fromJson(responseString, TopicListType);
                        allTopics.clear();
                        allTopics.addAll(topics);
                        refreshTopicList(TopicsFragment.this);
                    } else {
                        ViewUtils.showError(hostActivity);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; no message is shown.
                    e.printStackTrace();
                }
            } else {
                ViewUtils.showError(hostActivity);
            }
            // The loading dialog is dismissed after every outcome, once it is known to exist.
            if (getLoadingDialog(TopicsFragment.this) != null) {
                if (getLoadingDialog(TopicsFragment.this).isShowing())
                    getLoadingDialog(TopicsFragment.this).dismiss();
            }
        }
    }


}
