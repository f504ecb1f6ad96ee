/*
 * Lists the student's school store orders. initViews reads the organisation, enrollment and
 * academic year ids from the app's private preferences and hides both the list and its empty-state
 * text. Each onResume then starts OrdersLoadTask when a network is connected. The task shows the
 * loading dialog and calls the store-order web service off the main thread. Back on the main
 * thread it turns the JSON result into a list with Gson, binds it to ordersList, and shows either
 * the list or the empty text.
 */
package com.dalbenia.diskompally.activity;
import app.listeners.SchoolApi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import app.adapter.OrdersAdapter;
import app.listeners.MySchoolOrdersCancelListener;
import app.listeners.MySchoolOrdersListLoader;
import app.utils.LoadingDialog;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

public class MySchoolStoreOrdersActivity extends AppCompatActivity {

    /**
     * Both are read with getInt and stay 0 when their keys are absent; only academicYearId is sent
     * with the request.
     */
    public int academicYearId, academicClassId;
    public ListView ordersList;
    public TextView emptyView;
    public LoadingDialog progressDialog;
    public ConnectivityManager connectivityManager;
    public String userId = "0", orgnizationId = "0", branchId = "0", studentEnrollmentId = "0";

    public static LoadingDialog getProgressDialog(MySchoolStoreOrdersActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Static wrapper that lets OrdersLoadTask raise the alert on the given activity.
     */
    public static void showErrorMessage(MySchoolStoreOrdersActivity activity, String message) {
        activity.showMessage(message);
    }

    /**
     * The alert can't be cancelled, so the user leaves it only through its single button, handled
     * by MySchoolOrdersCancelListener.
     */
    public final void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new MySchoolOrdersCancelListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders);
        getSupportActionBar().setTitle("Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after initViews has set the ids and views in onCreate, and again on every return to
        // this screen.
        loadOrders();
    }

    public final void loadOrders() {
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            OrdersLoadTask task = new OrdersLoadTask();
            task.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void initViews() {
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
        userId = preferences.getString("UseridKey", userId);
        orgnizationId = preferences.getString("orgnizationIdKey", orgnizationId);
        branchId = preferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getInt("AcademicYearId", academicYearId);
        academicClassId = preferences.getInt("AcademicClassId", academicClassId);

        progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        emptyView = (TextView) findViewById(R.id.txv_no_data);
        ordersList = (ListView) findViewById(R.id.lst_orders);


        ordersList.setDividerHeight(0);

        // Both start hidden, so neither the list nor the empty text shows until the first reply
        // decides which one to display.
        emptyView.setVisibility(View.GONE);
        ordersList.setVisibility(View.GONE);
    }

    public class OrdersLoadTask extends AsyncTask<String, String, String> {

        public SoapObject response;

        @Override
        public String doInBackground(String... params) {
            try {
                // A non-numeric orgnizationId or studentEnrollmentId throws NumberFormatException,
                // which is printed and leaves response null.
                response = SchoolApi.getSchoolStoreOrderDetails(getApplicationContext(), Integer.parseInt(orgnizationId),
                        Integer.parseInt(studentEnrollmentId), academicYearId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if (getProgressDialog(MySchoolStoreOrdersActivity.this) != null && getProgressDialog(MySchoolStoreOrdersActivity.this).isShowing()) {
                getProgressDialog(MySchoolStoreOrdersActivity.this).dismiss();
            }

            try {
                if (response != null) {

                    // A missing result property leaves both views hidden; so does any Gson or
                    // adapter exception, which shows only a toast.
                    if (response.getProperty("GET_SchoolStoreOrderDetailsResult") != null) {
                        String jsonResponse = response.getProperty("GET_SchoolStoreOrderDetailsResult").toString();
                        ArrayList orders = new ArrayList<>();
                        Gson gson = new Gson();
                        // The target list type comes from MySchoolOrdersListLoader; a JSON result
                        // of "[]" gives an empty list, so emptyView is shown instead of the list.
                        orders = (ArrayList) gson.fromJson(jsonResponse, new MySchoolOrdersListLoader(this).getType());
                        OrdersAdapter adapter = new OrdersAdapter(getApplicationContext(), orders);
                        ordersList.setAdapter(adapter);

                        if (orders.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            ordersList.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            ordersList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null response, from any failure caught in doInBackground, shows the
                    // blocking error alert instead.
                    MySchoolStoreOrdersActivity.showErrorMessage(MySchoolStoreOrdersActivity.this, "A network error occurred while communicating with the server. Please try again!!");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again!!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            MySchoolStoreOrdersActivity.getProgressDialog(MySchoolStoreOrdersActivity.this).show();
        }
    }
}
