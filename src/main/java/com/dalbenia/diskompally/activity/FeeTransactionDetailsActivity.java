/*
 * Shows the student's fee transactions as a list and opens the receipt screen for the one tapped.
 * onCreate reads the enrollment, academic year, class and branch ids from shared preferences and
 * wires up the list. Every onResume starts a FetchTransactionsTask: its background step calls
 * SchoolApi with those ids, and its post-execute step parses the JSON result with Gson, sorts it
 * and installs a fresh adapter. The ids are fields shared with the task, so they must be read in
 * onCreate before the first fetch, which the activity lifecycle ensures.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.FeeTransactionAdapter;
import app.listeners.FeeTransactionDateComparator;
import app.listeners.SchoolApi;
import app.listeners.TransactionRefreshListener;
import app.models.FeeTransaction;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The student's fee transactions (GetStudentFeeTransactions_App), newest first; a transaction
 * opens its receipt.
 */
public class FeeTransactionDetailsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	public Activity activity;
	public Context context;
	/**
	 * Each stays null when its preference key is missing; the task then fails in parseInt and
	 * shows an error.
	 */
	public String enrollmentId, academicYearId, classId, branchId;
	public SharedPreferences preferences;
	public LoadingDialog loadingDialog;
	public PullToRefreshListView refreshListView;
	public ListView listView;
	public TextView alertMessageText;
	public Typeface appTypeface;
	/**
	 * Replaced as a whole, not appended to, on every successful fetch.
	 */
	public ArrayList<FeeTransaction> transactions = new ArrayList<FeeTransaction>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feetransactiondetails);
		activity = this;
		context = getApplicationContext();
		getSupportActionBar().setTitle("Fee Transactions");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		preferences = context.getSharedPreferences("", MODE_PRIVATE);
		// The default passed is the field itself, still null here, so a missing key leaves it
		// null.
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		classId = preferences.getString("ClassidKey", classId);
		branchId = preferences.getString("BranchIdKey", branchId);
		appTypeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		refreshListView = (PullToRefreshListView) findViewById(R.id.tl_feepaiddetails);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setVisibility(View.GONE);
		alertMessageText.setTypeface(appTypeface);
		refreshListView.setOnRefreshListener(new TransactionRefreshListener(this));
		// As on the status screen, the list reloads on each return rather than by pulling.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// Item clicks are taken on this inner ListView, so onItemClick positions are counted by
		// it.
		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hidden before each fetch so the empty message from an earlier result doesn't linger
		// while loading.
		alertMessageText.setVisibility(View.GONE);
		// With no network nothing is fetched and the list from the last fetch stays on screen.
		if (ViewUtils.isNetworkAvailable(context)) {
			new FetchTransactionsTask().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A transaction opens its receipt. The list view counts the pull header as its first row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with no FeeTransaction behind them give null and are ignored below.
		FeeTransaction transaction = (FeeTransaction) parent.getItemAtPosition(position);
		if (transaction != null) {
			Intent intent = new Intent(this, FeeTransactionReceiptActivity.class);
			// The key must match the one FeeTransactionReceiptActivity reads with getStringExtra
			// in its onCreate.
			intent.putExtra("TransactionID", transaction.getTransactionId());
			startActivity(intent);
		}
	}

	/**
	 * response is written on the background thread and read in onPostExecute on the UI thread;
	 * AsyncTask runs these in that order.
	 */
	public class FetchTransactionsTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// Any failure, including parseInt on a null or non-numeric id, leaves response
				// null, which onPostExecute reports through ViewUtils.showError.
				response = SchoolApi.getStudentFeeTransactionsApp(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(classId), Integer.parseInt(branchId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A failed call and a reply without the result property both stop here before the list
			// is touched, so the previous list stays.
			if (response == null || response.getProperty("GetStudentFeeTransactions_AppResult") == null) {
				ViewUtils.showError(activity);
				return;
			}
			try {
				refreshListView.onRefreshComplete();
				// The property holds a JSON array as text; if it can't be parsed, the catch below
				// shows a toast.
				transactions = new Gson().fromJson(response.getProperty("GetStudentFeeTransactions_AppResult").toString(),
						new TypeToken<ArrayList<FeeTransaction>>() {}.getType());
				// Sorted before the adapter is built, and the adapter gets this same list, so rows
				// appear in comparator order.
				Collections.sort(transactions, new FeeTransactionDateComparator(this));
				refreshListView.setAdapter(new FeeTransactionAdapter(context, transactions));
				// An empty result hides the list and shows "No Data Available" instead; otherwise
				// the reverse.
				refreshListView.setVisibility(transactions.isEmpty() ? View.GONE : View.VISIBLE);
				alertMessageText.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
