/*
 * Lists the student's saved delivery addresses and opens a form to add a new one. Each onResume
 * reloads the list through AddressFetchTask when a connected network is active, so coming back
 * from the add screen refreshes it. The task fetches addresses by the enrollment id stored in
 * shared preferences, parses the JSON reply with Gson into Address objects, and then either binds
 * them through AddressListAdapter or shows the empty-state layout. hostActivity exposes the live
 * instance statically between onCreate and onDestroy.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AddressListAdapter;
import app.listeners.SchoolApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.model.Address;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DeliveryAddressListActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy; passed to the adapter and to ViewUtils.showError
     * as the host for their UI.
     */
    public static Activity hostActivity;
    public Typeface typeface;
    public ArrayList<Address> addresses = null;
    public AddressListAdapter addressAdapter;
    public ListView addressListView;
    public RelativeLayout noAddressesLayout, newAddressLayout;
    public TextView newAddressText;
    public Context appContext;
    public LoadingDialog loadingDialog;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds; starting at 0 lets the first
     * tap through.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {

        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Recorded only for accepted taps; for example, taps at 0.0 s, 0.6 s and 1.2 s open the
        // form at 0.0 s and 1.2 s.
        lastClickTime = SystemClock.elapsedRealtime();

        if (v == newAddressLayout) {
            Intent intent = new Intent(getApplicationContext(), AddDeliveryAddressActivity.class);
            // Sends addressId -1 instead of the id of an existing address.
            intent.putExtra("addressId", -1);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_list);
        hostActivity = this;
        appContext = getApplicationContext();

        typeface = Typeface.createFromAsset(getAssets(),
                "Calibri.ttf");

        getSupportActionBar().setTitle("Choose Delivery Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefs = getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        addressListView = (ListView) findViewById(R.id.lst_address);
        noAddressesLayout = (RelativeLayout) findViewById(R.id.rl_noaddresses);
        // Starts with the list shown; the fetch result decides which of the two views remains
        // visible.
        noAddressesLayout.setVisibility(View.GONE);
        addressListView.setVisibility(View.VISIBLE);

        newAddressText = (TextView) findViewById(R.id.txv_new_address);
        newAddressLayout = (RelativeLayout) findViewById(R.id.rl_new_address);

        newAddressText.setTypeface(typeface, Typeface.BOLD);

        newAddressLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        hostActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onResume() {
        // Called from onResume rather than onCreate, so the list is fetched again every time the
        // screen returns to the front.
        loadAddresses();

        super.onResume();
    }

    public final void loadAddresses() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            AddressFetchTask rankTask = new AddressFetchTask();
            rankTask.execute();
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public class AddressFetchTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public String doInBackground(String... arg0) {
            try {
                // Falls back to "0" when no enrollment id is stored; a value that is not numeric
                // makes parseInt throw, which leaves response null and shows the error.
                String enrollmentIdString = prefs.getString("studentEnrollmentIdKey", "0");
                response = SchoolApi.getSchoolStoreStudentAddress(getApplicationContext(), Integer.parseInt(enrollmentIdString));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String feed) {
            if (response != null) {
                // Dismissed before parsing, so the spinner also closes when parsing throws.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    if (response.getProperty("GET_SchoolStoreStudentAddressResult") != null) {
                        String response_msg = response.getProperty("GET_SchoolStoreStudentAddressResult").toString();
                        // A reply of "0" changes nothing on screen, and the list keeps whatever it
                        // showed before.
                        if (!response_msg.equals("0")) {
                            addresses = new ArrayList<>();

                            Gson gson = new Gson();
                            // The TypeToken keeps the ArrayList<Address> element type, which a
                            // plain class literal would lose, so Gson builds Address objects.
                            Type type = new TypeToken<ArrayList<Address>>() {
                            }.getType();
                            addresses = gson.fromJson(response_msg, type);

                            // If Gson parses the reply to null, calling size throws here, and the
                            // catch shows the error.
                            if (addresses.size() > 0) {
                                addressListView.setVisibility(View.VISIBLE);
                                noAddressesLayout.setVisibility(View.GONE);
                                // The adapter also receives the list view and the empty-state
                                // layout, so it can switch between them itself.
                                addressAdapter = new AddressListAdapter(getApplicationContext(), hostActivity, addresses, addressListView, noAddressesLayout);
                                addressListView.setAdapter(addressAdapter);
                            } else {
                                addressListView.setVisibility(View.GONE);
                                noAddressesLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    ViewUtils.showError(hostActivity);
                    e.printStackTrace();
                }
            } else {
                // A null response means the request failed or threw in doInBackground.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ViewUtils.showError(hostActivity);
            }
        }

        @Override
        public void onPreExecute() {
            loadingDialog.show();
        }
    }
}
