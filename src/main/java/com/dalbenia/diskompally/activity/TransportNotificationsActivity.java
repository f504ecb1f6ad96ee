/*
 * Loads the transport notifications for the student whose enrollment ID is in shared preferences
 * and shows them in a list. initViews creates the loading dialog, binds the views and calls
 * checkNetworkAndLoad, which starts TransportNotificationsTask only when a network is connected.
 * The task fetches a SoapObject with SchoolApi.getTransportNotificationsGps in the background, and
 * onPostExecute parses its JSON result with Gson into an adapter and switches between the list and
 * the no-data label. The Up arrow and the back button both end in onBackPressed, which may start
 * MenuHomeActivity before finishing.
 */
package com.dalbenia.diskompally.activity;

import app.utils.ViewUtils;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import app.listeners.SchoolApi;
import app.listeners.NotificationListTypeToken;
import app.adapter.TransportNotificationAdapter;
import app.utils.LoadingDialog;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * Activity for Parents/Users displaying all transport notifications for a student
 */
public class TransportNotificationsActivity extends AppCompatActivity {

	public SharedPreferences preferences;

	public Typeface typeface;

	public ListView notificationListView;
	public TextView noDataView;

	/**
	 * "0" is used when the preference is missing.
	 */
	public String studentEnrollmentId = "0";
	public ConnectivityManager connectivityManager;
	public LoadingDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport_notifications);
		String calibri = "Calibri.ttf";

		typeface = Typeface.createFromAsset(getAssets(), calibri);

		getSupportActionBar().setTitle("Transport Notifications");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		preferences = getSharedPreferences("", Context.MODE_PRIVATE);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);

		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId != android.R.id.home)
			return super.onOptionsItemSelected(item);

		// Up is routed through onBackPressed so both paths share the same return logic.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// When MenuHomeActivity's static appCompatActivity field is null, a new MenuHomeActivity
		// is started before this screen finishes.
		if (MenuHomeActivity.appCompatActivity == null) {
			startActivity(new Intent(getApplicationContext(), MenuHomeActivity.class));
		}
		finish();
	}

	/**
	 * Check Network Connection
	 */
	public final void checkNetworkAndLoad() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
			new TransportNotificationsTask().execute();
		else
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Initialising views on UI
	 */
	public final void initViews() {

		// The dialog must exist before checkNetworkAndLoad below, because the task's onPreExecute
		// shows it.
		progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		notificationListView = (ListView) findViewById(R.id.lst_notification);

		noDataView = (TextView) findViewById(R.id.txv_no_data);

		notificationListView.setDividerHeight(0);

		noDataView.setTypeface(typeface);

		// Loading starts as soon as the views are bound; without a network the list stays empty
		// until the screen is reopened.
		checkNetworkAndLoad();

	}

	/**
	 * Loads the transport notifications and shows them in the list
	 */
	public class TransportNotificationsTask extends AsyncTask<String, String, String> {

		public SoapObject response;

		@Override
		public void onPreExecute() {
			getProgressDialog(TransportNotificationsActivity.this).show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// Any exception, including a non-numeric enrollment ID, leaves response null and
				// leads to the error view.
				response = SchoolApi.getTransportNotificationsGps(getApplicationContext(), Integer.parseInt(studentEnrollmentId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (getProgressDialog(TransportNotificationsActivity.this) != null)
				if (getProgressDialog(TransportNotificationsActivity.this).isShowing())
					getProgressDialog(TransportNotificationsActivity.this).dismiss();

			if (response != null) {
				try {
					if (response.getProperty("GetTransportNotifications_GPSResult") != null) {
						String responseString = response.getProperty("GetTransportNotifications_GPSResult").toString();
						ArrayList tempNotificationModels = new ArrayList();

						// NotificationListTypeToken supplies the list type for Gson; a reply Gson
						// cannot parse throws into the catch below, which shows a toast and closes
						// the screen.
						tempNotificationModels = (ArrayList) new Gson().fromJson(responseString, new NotificationListTypeToken(this).getType());
						TransportNotificationAdapter adapter = new TransportNotificationAdapter(getApplicationContext(), tempNotificationModels);
						notificationListView.setAdapter(adapter);

						// An empty JSON array gives size 0, which hides the list and shows the
						// no-data label.
						if (tempNotificationModels.size() > 0) {
							notificationListView.setVisibility(View.VISIBLE);
							noDataView.setVisibility(View.GONE);
						} else {
							notificationListView.setVisibility(View.GONE);
							noDataView.setVisibility(View.VISIBLE);
						}

					} else {
						// The reply arrived but has no result property.
						ViewUtils.showError(TransportNotificationsActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				ViewUtils.showError(TransportNotificationsActivity.this);
			}
		}
	}

	public static LoadingDialog getProgressDialog(TransportNotificationsActivity context) {
		return context.progressDialog;
	}
}
