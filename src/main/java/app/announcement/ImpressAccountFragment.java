/*
 * Fetches the student's deposit account in one background call and splits the JSON reply into
 * items and deposits, which feed a two-tab ViewPager. onActivityCreated reads the enrollment and
 * branch ids from preferences, creates the Items and Transactions tabs and links tab taps and page
 * swipes both ways before the request starts. The pager gets its adapter only after a reply
 * parses, built with the tab count and both lists. A reply that arrives after the fragment is no
 * longer added is dropped.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AccountTabsAdapter;
import app.listeners.SchoolApi;
import app.model.AccountItem;
import app.model.DepositRecord;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.activity.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * The student's impress (deposit) account, opened from the drawer: two tabs, the items bought from
 * the account and the deposits into it, both from get_StudentDepositsTransactions.
 */
public class ImpressAccountFragment extends Fragment {

    public Context context;
    public Activity activity;
    public SharedPreferences preferences;
    /**
     * Before onActivityCreated these are null, which is also the default passed to getString.
     */
    public String enrollmentId, branchId;
    public LoadingDialog loadingDialog;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView alertMessageText;
    /**
     * Both lists are replaced by the parsed ones rather than filled in place, and the new lists
     * are handed to the pager adapter.
     */
    public ArrayList<AccountItem> items = new ArrayList<AccountItem>();
    public ArrayList<DepositRecord> deposits = new ArrayList<DepositRecord>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_impress_account, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
        branchId = preferences.getString("BranchIdKey", branchId);

        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        alertMessageText = (TextView) getView().findViewById(R.id.alert_message_text);
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Items"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        // These two listeners keep the tabs and pages in step both ways: a tap selects the page,
        // and a swipe selects the tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        if (ViewUtils.isNetworkAvailable(context)) {
            new AccountTask().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public class AccountTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                response = SchoolApi.getStudentDepositsTransactions(context,
                        Integer.parseInt(enrollmentId), Integer.parseInt(branchId));
            } catch (Exception e) {
                // Any failure, including a non-numeric id, leaves response null, and onPostExecute
                // shows the error alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The dialog is dismissed first; then a fragment that is no longer added stops here,
            // since its views and child fragment manager are not used after detaching.
            if (!isAdded()) {
                return;
            }
            if (response == null || response.getProperty("get_StudentDepositsTransactionsResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                // {"Items": [...], "Deposits": [...]}
                JSONObject account = new JSONObject(response.getProperty("get_StudentDepositsTransactionsResult").toString());
                Gson gson = new Gson();
                items = gson.fromJson(account.getJSONArray("Items").toString(),
                        new TypeToken<ArrayList<AccountItem>>() {}.getType());
                deposits = gson.fromJson(account.getJSONArray("Deposits").toString(),
                        new TypeToken<ArrayList<DepositRecord>>() {}.getType());
                // The alert appears only when both lists are empty; one tab with data is enough to
                // hide it.
                alertMessageText.setVisibility(items.isEmpty() && deposits.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter receives the tab count, 2 here, along with both parsed lists.
                viewPager.setAdapter(new AccountTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), items, deposits));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
