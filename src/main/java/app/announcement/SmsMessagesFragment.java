/*
 * Shows SMS messages for the stored student enrollment in a pull-to-refresh list, with a search
 * box in the options menu that filters them. On activity creation it reads the ids from shared
 * preferences and wires up the views. If a network is connected, it then starts LoadMessagesTask,
 * which fetches a SOAP response in the background, parses its JSON array into Announcement objects
 * and displays them. The static allMessages keeps the last full download and the static messages
 * holds what is displayed, so searching rebuilds messages from allMessages. Both lists are shared
 * by every instance of the fragment.
 */
package app.announcement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.adapter.MessageAdapter;
import app.listeners.SchoolApi;
import app.model.Announcement;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.diskompally.activity.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.ksoap2.serialization.SoapObject;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SmsMessagesFragment extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * The list currently displayed; a non-empty search replaces the object itself, so a reference
     * held elsewhere can go stale.
     */
    public static ArrayList<Announcement> messages = new ArrayList<>();
    /**
     * Holds the last fully parsed download; only LoadMessagesTask writes it, and search only reads
     * it.
     */
    public static ArrayList<Announcement> allMessages = new ArrayList<>();
    public Typeface typeface;
    public SharedPreferences preferences;
    public String userId;
    public String enrollmentId;
    public ListView listView;
    public LoadingDialog loadingDialog;
    public PullToRefreshListView refreshView;
    public long lastRefreshTime = 0;
    public TextView alertText;
    public Activity activity;
    public Context context;
    public SearchView searchView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and no search box appears.
        setHasOptionsMenu(true);

        activity = getActivity();
        context = activity.getApplicationContext();
        // The typeface is loaded before initViews because initViews applies it to alertText.
        typeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");

        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // getString falls back to the current field value, which is null for both, so a missing
        // key leaves null.
        userId = preferences.getString("UseridKey", userId);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);

        // initViews must run first: the offline branch calls refreshView.onRefreshComplete, and
        // the task uses loadingDialog, refreshView and listView.
        initViews();
        checkNetworkAndFetch();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing removes any items already present, so only the inflated search menu remains.
        menu.clear();

        inflater.inflate(R.menu.search_menu, menu);

        final SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchMenuItem);

        // Finds the search field's text box by id so its text, hint and tint can be set to white.
        EditText searchEditText = (EditText) searchView.findViewById(noman.weekcalendar.R.id.search_src_text);
        searchEditText.setTextColor(ViewUtils.getColor(context, R.color.white));
        searchEditText.setHintTextColor(ViewUtils.getColor(context, R.color.white));
        ViewUtils.tintEditText(searchEditText, androidx.core.content.ContextCompat.getColor(context, R.color.white));

        // Registering this fragment makes every keystroke filter the list through
        // onQueryTextChange.
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sms_messages, container, false);
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the loading dialog from staying up while the fragment is paused,
        // for example during a running fetch.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Example: the query "exam" matches the message "Exam tomorrow" after lowercasing. Titles
        // are set to "" by the loader, so a non-empty query can match only the message or the
        // date.
        if (s.length() > 0) {
            ArrayList<Announcement> searchResults = new ArrayList<>();
            for (int i = 0; i < allMessages.size(); i++) {
                Announcement schoolEvent = allMessages.get(i);
                String name = schoolEvent.getTitle();
                String topic = schoolEvent.getMessage();
                String description = schoolEvent.getCreatedDate();
                // case insensitive search
                if (name.toLowerCase().contains(s.toLowerCase())
                        || topic.toLowerCase().contains(s.toLowerCase())
                        || description.toLowerCase().contains(s.toLowerCase())) {
                    searchResults.add(schoolEvent);
                }
            }
            // Points messages at a new list; allMessages is left untouched.
            messages = searchResults;
        } else {
            // An empty query restores the full download in place by clearing and refilling from
            // allMessages.
            messages.clear();
            messages.addAll(allMessages);
        }

        refreshList();

        // Returning false lets the SearchView perform its default handling of the change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit is not handled separately, because filtering already happens on every change.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void checkNetworkAndFetch() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fetch starts only when there is active network info and it reports both available and
        // connected.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            LoadMessagesTask loadTask = new LoadMessagesTask();
            loadTask.execute();
        } else {
            // Stops the pull-to-refresh indicator so the gesture can be tried again, then tells
            // the user to check the connection.
            refreshView.onRefreshComplete();
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        alertText = (TextView) getView().findViewById(R.id.alert_message_text);
        refreshView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        alertText.setText("No Data Available");
        alertText.setTypeface(typeface);
        // PullLastUpdatedListener receives the refresh events; PULL_FROM_END means the gesture
        // starts at the bottom of the list.
        refreshView.setOnRefreshListener(new PullLastUpdatedListener(this));
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = refreshView.getRefreshableView();
        // Both views stay hidden until refreshList or onPostExecute decides between the list and
        // the no-data text.
        refreshView.setVisibility(View.GONE);
        alertText.setVisibility(View.GONE);
    }

    public final void refreshList() {
        if (messages.size() > 0) {
            // Sorts messages in place with a comparator that is given this fragment, then binds a
            // fresh adapter on each call.
            Collections.sort(messages, new MessageComparator(this));
            BaseAdapter adapter = new MessageAdapter(context, messages);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            alertText.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        } else {
            alertText.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    public final void showErrorDialog(String message) {
        // setCancelable(false) blocks back and outside taps, so the dialog closes only through the
        // positive button handled by ExitDialogListener.
        new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialogTheme))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new ExitDialogListener(this))
                .show();
    }

    /**
     * The loading dialog is shown in onPreExecute, the SOAP call runs in doInBackground off the
     * main thread, and the result is parsed and displayed in onPostExecute on the main thread.
     */
    public class LoadMessagesTask extends AsyncTask<String, String, String> {

        /**
         * Written on the background thread and read in onPostExecute; null means the call produced
         * nothing or threw.
         */
        public SoapObject response;

        @Override
        public String doInBackground(String... params) {
            try {
                // If enrollmentId is null or not numeric, parseInt throws. The exception is
                // caught, response stays null, and onPostExecute shows the error dialog.
                response = SchoolApi.getSmsToStudent(context, Integer.parseInt(enrollmentId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String unused) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // The refresh indicator is completed on every outcome, success or error.
            refreshView.onRefreshComplete();

            if (response != null) {
                try {
                    // A response without this property is treated as a network error.
                    if (response.getProperty("GET_SMSToStudentResult") != null) {
                        String jsonString = response.getProperty("GET_SMSToStudentResult").toString();
                        // Cleared before parsing, so a JSONException midway leaves messages partly
                        // filled while allMessages and the view visibility stay as they were.
                        messages.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString throws JSONException if an object lacks any of these
                                // keys, which ends the whole parse.
                                String id = jsonObject.getString("SMSID");
                                String topic = jsonObject.getString("Message");
                                String date = jsonObject.getString("CreatedDate");

                                Announcement announcement = new Announcement();
                                announcement.setSmsId(id);
                                // The title is empty because the parsed objects carry no title
                                // field.
                                announcement.setTitle("");
                                announcement.setMessage(topic);
                                announcement.setCreatedDate(date);
                                announcement.setStatus(0);

                                messages.add(announcement);
                            }

                            // allMessages is copied only after every object parsed without error.
                            allMessages.clear();
                            allMessages.addAll(messages);

                            // Items are shown in server order here; sorting happens only in
                            // refreshList.
                            MessageAdapter adapter = new MessageAdapter(context, messages);
                            listView.setAdapter(adapter);

                            if (messages.size() > 0) {
                                alertText.setVisibility(View.GONE);
                                refreshView.setVisibility(View.VISIBLE);
                            } else {
                                alertText.setVisibility(View.VISIBLE);
                                refreshView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showErrorDialog("A network error occurred while communicating with the server. Please try again!");
                    }
                } catch (Exception e) {
                    // Any other failure while reading the response also ends in the same error
                    // dialog.
                    showErrorDialog("A network error occurred while communicating with the server. Please try again!");
                    e.printStackTrace();
                }
            } else {
                showErrorDialog("A network error occurred while communicating with the server. Please try again!");
            }

        }

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }
    }
}
