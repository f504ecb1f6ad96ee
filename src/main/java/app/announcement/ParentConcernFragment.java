/*
 * Lets a parent raise a concern by type. onActivityCreated reads the organisation and branch ids
 * and, when online, ServiceRequestsTask fills requests and the list from Get_ServiceRequests. A
 * tap starts RequestOwnerTask for the tapped type, which asks Get_ServiceRequestOwner about the
 * branch. It opens SubmitParentConcernFormActivity with the type's id and name only when that
 * reply lists at least one row. Both tasks share one loading dialog and the same handling: a
 * missing reply shows ViewUtils' error, and a reply that will not parse shows a toast.
 */
package app.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.diskompally.activity.ParentConcernRequestsActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SubmitParentConcernFormActivity;
import com.school.app.model.LookupItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

/**
 * The concern form of the drawer: the school's request types (Get_ServiceRequests). Picking one
 * checks that someone at the branch handles it (Get_ServiceRequestOwner) and opens the form to
 * submit a concern of that type; "My concerns" opens the parent's tickets.
 */
public class ParentConcernFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public Activity activity;
    /**
     * Both start at "0" and keep it when the preference is missing, so the calls still get a
     * number to parse.
     */
    public String organizationId = "0", branchId = "0";
    public ListView requestsList;
    public TextView noDataText;
    public LoadingDialog loadingDialog;
    /**
     * Refilled in place from each reply; a tap indexes it by position.
     */
    public ArrayList<LookupItem> requests = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_concern_form, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        SharedPreferences preferences = activity.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationId = preferences.getString("orgnizationIdKey", organizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        requestsList = getView().findViewById(R.id.lst_service_requests);
        noDataText = getView().findViewById(R.id.txv_no_data);
        requestsList.setOnItemClickListener(this);
        // This button is the only view given this fragment as its click listener, so onClick needs
        // no view check.
        getView().findViewById(R.id.btn_my_concerns).setOnClickListener(this);
        // Offline, only a toast shows and the list stays empty.
        if (ViewUtils.isNetworkAvailable(activity))
            new ServiceRequestsTask().execute();
        else
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Opens the parent's existing concerns; no extras are passed.
        startActivity(new Intent(activity, ParentConcernRequestsActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The network is checked again on each tap, since the owner lookup is a fresh call.
        if (ViewUtils.isNetworkAvailable(activity))
            new RequestOwnerTask(requests.get(position)).execute();
        else
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /** Loads the request types into the list. */
    public class ServiceRequestsTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // parseInt runs inside the try, so a bad organisation id leaves response null,
                // just as a failed call does.
                response = SchoolApi.getServiceRequests(activity, Integer.parseInt(organizationId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before any outcome, so neither the error nor the toast
            // appears over it.
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A failed call, or a reply without the result property, shows the shared error and
            // leaves the list as it was.
            if (response == null || response.getProperty("Get_ServiceRequestsResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                // For example, a row with ServiceRequestID 3 and ServiceRequestName Transport
                // becomes a LookupItem with id 3 and name Transport. A row lacking either key
                // throws and ends in the toast.
                JSONArray rows = new JSONArray(response.getProperty("Get_ServiceRequestsResult").toString());
                requests.clear();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    LookupItem request = new LookupItem();
                    request.setId(row.getInt("ServiceRequestID"));
                    request.setName(row.getString("ServiceRequestName"));
                    requests.add(request);
                }
                // Each row shows the LookupItem's toString through customlayout.
                requestsList.setAdapter(new ArrayAdapter<>(activity, R.layout.customlayout, requests));
                // The no-data text shows only when the reply held no rows.
                noDataText.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Asks who handles the request type at the branch; opens the form when someone does. */
    public class RequestOwnerTask extends AsyncTask<String, String, String> {
        /**
         * The tapped type, fixed at construction, so the reply is handled for that item even if
         * requests is refilled meanwhile.
         */
        public final LookupItem request;
        public SoapObject response;

        public RequestOwnerTask(LookupItem request) {
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The branch id and the type's id are the only inputs to the lookup.
                response = SchoolApi.getServiceRequestOwner(activity, Integer.parseInt(branchId), request.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            // A null response or a missing result property shows the shared error, and no form
            // opens.
            if (response == null || response.getProperty("Get_ServiceRequestOwnerResult") == null) {
                ViewUtils.showError(activity);
                return;
            }
            try {
                // Only the row count matters: one or more rows opens the form. A reply of [] for
                // Transport, for example, shows "No one at the school handles Transport yet."
                if (new JSONArray(response.getProperty("Get_ServiceRequestOwnerResult").toString()).length() > 0) {
                    Intent intent = new Intent(activity, SubmitParentConcernFormActivity.class);
                    // The form receives the type's id and name under these extra keys.
                    intent.putExtra("ServiceRequestId", request.getId());
                    intent.putExtra("ServiceName", request.getName());
                    startActivity(intent);
                } else {
                    ViewUtils.showMessage(activity, "No one at the school handles " + request.getName() + " yet.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
