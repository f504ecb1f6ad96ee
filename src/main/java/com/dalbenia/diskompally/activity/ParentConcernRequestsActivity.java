/*
 * Shows a parent's concerns split into one tab per ticket status fetched from the server. onCreate
 * loads the font and the loading dialog and sets up the action bar, then setupTabs links the pager
 * and tab strip and calls loadRequests. With a connected network, ServiceTicketTask calls
 * SchoolApi off the main thread and parses the JSON reply into ConcernStatus objects. It adds an
 * "All" entry in front, rebuilds the tabs and gives the same list to ConcernPagerAdapter, so tab
 * and page positions match. A missing reply shows ViewUtils' error, and a parsing failure shows a
 * toast and closes the screen.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import app.listeners.SchoolApi;
import app.listeners.TabSelectedListener;
import app.listeners.StatusListTypeToken;
import app.adapter.ConcernPagerAdapter;
import app.model.ConcernStatus;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/*Activity for Parent Request Tabs*/
public class ParentConcernRequestsActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ConnectivityManager connectivityManager;

    /**
     * Set to this instance in onCreate and passed to ViewUtils.showError from the task.
     */
    public static AppCompatActivity activity;
    public static Typeface typeface;
    /**
     * Replaced by the parsed list on every successful load; its order defines both the tab order
     * and the page order.
     */
    public ArrayList<ConcernStatus> statusList = new ArrayList<>();
    public Context appContext;
    public static SharedPreferences sharedPreferences;
    public SharedPreferences.Editor preferencesEditor;

    public LoadingDialog loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_maintabs_new);
        appContext = getApplicationContext();
        typeface = Typeface.createFromAsset(appContext.getAssets(), "Calibri.ttf");
        activity = this;
        // Created before setupTabs because loadRequests starts a task whose onPreExecute shows
        // this loader.
        loader = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        // set up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("    Concerns");
        setupTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves the same as the back button.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public final void loadRequests() {
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; otherwise only a toast is shown and no tabs are built.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // start service ticket status task
            new ParentConcernRequestsActivity.ServiceTicketTask().execute();
        }
        else {
            Toast.makeText(appContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupTabs()
    {
        sharedPreferences = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = sharedPreferences.edit();
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);
        // Page swipes move the selected tab, while tab taps are handled by TabSelectedListener,
        // which gets this activity.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(ParentConcernRequestsActivity.this));
        // Called last so tabLayout and viewPager are assigned before the task's onPostExecute uses
        // them.
        loadRequests();
    }

    public static LoadingDialog getLoader(ParentConcernRequestsActivity parentConcernRequestsActivity) {
        return parentConcernRequestsActivity.loader;
    }

    /**
     * response is written in doInBackground and read in onPostExecute, which AsyncTask runs
     * afterwards on the main thread.
     */
    public class ServiceTicketTask extends AsyncTask<String, String, String> {
        public SoapObject response;
        @Override
        public void onPreExecute() {
            getLoader(ParentConcernRequestsActivity.this).show();
        }

        @Override
        public String doInBackground(String... url) {
            try {
                // Any exception is only logged, leaving response null so onPostExecute shows the
                // error view.
                response = SchoolApi.getServiceTicketStatus(appContext);
            } catch(Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            // The loader is closed before the reply is checked, so it goes away on both success
            // and failure.
            if (getLoader(ParentConcernRequestsActivity.this).isShowing())
                getLoader(ParentConcernRequestsActivity.this).dismiss();
            try {
                if(response != null) {
                    if (response.getProperty("Get_ServiceTicketStatusResult") != null) {
                        final String concern = response.getProperty("Get_ServiceTicketStatusResult").toString();
                        statusList.clear();
                        Gson g = new Gson();
                        // The token object supplies the generic list type that Gson needs to build
                        // ConcernStatus elements.
                        Type listType = new StatusListTypeToken(this).getType();
                        // If the JSON is the literal null, Gson returns null and the add below
                        // throws, ending in the toast and finish of the catch block.
                        statusList = (ArrayList<ConcernStatus>) g.fromJson(concern, listType);
                        // Include a new tab for All status
                        ConcernStatus status = new ConcernStatus();
                        status.setName("All");
                        status.setId(0);
                        // The "All" entry with id 0 goes in front; a reply of [Open, Closed] gives
                        // tabs All, Open, Closed and pages 0 to 2 in the same order.
                        statusList.add(0, status);
                        // Existing tabs are cleared first so a repeated load does not add
                        // duplicates.
                        tabLayout.removeAllTabs();
                        for (ConcernStatus concernStatus : statusList) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(concernStatus.getName());
                            tabLayout.addTab(tab);
                        }
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        ConcernPagerAdapter adapter = new ConcernPagerAdapter(getSupportFragmentManager(), statusList);
                        viewPager.setAdapter(adapter);
                        // The limit equals the list size, so with three statuses plus "All" all
                        // four pages stay alive while swiping.
                        viewPager.setOffscreenPageLimit(statusList.size());
                    }
                    else {
                        ViewUtils.showError(activity);
                    }
                } else {
                    ViewUtils.showError(activity);
                }
            } catch(Exception e) {
                e.printStackTrace();
                Toast.makeText(appContext, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
