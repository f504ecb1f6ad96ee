/*
 * Shows the logged-in student's fee transaction statuses in a list that is loaded from a SOAP
 * service off the main thread. onCreate reads the enrollment and academic year ids from shared
 * preferences, builds the views and starts a fetch. onResume fetches again, so the request also
 * runs right after creation and on every return to the foreground. fetchTransactions checks
 * connectivity and starts FetchTransactionsTask, which calls SchoolApi in the background and then,
 * on the main thread, binds the parsed JSON rows or shows an error. The task reads the activity's
 * views, so initViews must run before any fetch.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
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

import app.adapter.TransactionAdapter;
import app.listeners.FeeStatusListLoader;
import app.listeners.FeeStatusPullListener;
import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

public class FeeTransactionStatusActivity extends AppCompatActivity
{
	public String className = FeeTransactionStatusActivity.class.getName();
	public Activity activity;
	public Context context;
	public String enrollmentId, userId, branchId;
	public int academicYearId, academicClassId;
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	public LoadingDialog loadingDialog;
	public PullToRefreshListView refreshListView;
	public ListView listView;
	public TextView alertMessageText;
	public static Typeface appTypeface;
	public ConnectivityManager connectivityManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_feetransactiondetails);
		activity = this;
		context = activity.getApplicationContext();
		this.getSupportActionBar().setTitle("Fee Transaction Status");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		preferences = context.getSharedPreferences("", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		userId = preferences.getString("UseridKey", userId);
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		branchId = preferences.getString("BranchIdKey", branchId);
		// The academic year id is stored as a string, so it is parsed here; a missing key falls
		// back to "0", giving 0.
		academicYearId = Integer.parseInt(preferences.getString("AcademicyearIdKey", "0"));
		academicClassId = preferences.getInt("AcademicClassId", academicClassId);
		
		// Must be created before initViews, which applies it to the alert text.
		appTypeface = Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		
		initViews();
		fetchTransactions();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		fetchTransactions();
	}
	
	public final void fetchTransactions()
	{
		// The empty-list message is hidden up front and reappears only when a reply parses to zero
		// rows. With no network, only a toast is shown and the list keeps its current rows.
		alertMessageText.setVisibility(View.GONE);
		connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable()
		        || !connectivityManager.getActiveNetworkInfo().isConnected())
		{
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
		else
		{
			new FetchTransactionsTask().execute();
		}
	}
	
	public class FetchTransactionsTask extends AsyncTask<String, String, String>
	{
		/**
		 * Written on the background thread and read in onPostExecute; it stays null when the call
		 * throws.
		 */
		public SoapObject response;
		
		@Override
		public void onPreExecute()
		{
			loadingDialog.show();
		}
		
		@Override
		public String doInBackground(String... params)
		{
			try
			{
				// A null or non-numeric enrollmentId makes parseInt throw here. The exception is
				// caught, response stays null, and onPostExecute shows the error view.
				response = SchoolApi.getViewTransactionsStatusForPayOnlineApp(context, Integer.parseInt(enrollmentId), academicYearId);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			return null;
		}
		
		@Override
		public void onPostExecute(String result)
		{
			try
			{
				if ((loadingDialog != null) && loadingDialog.isShowing())
				{
					loadingDialog.dismiss();
				}
				if (response != null)
				{
					refreshListView.onRefreshComplete();
					if (response.getProperty("GetViewTransactionsStatusForPayOnline_AppResult") != null)
					{
						String responseStr = response.getProperty("GetViewTransactionsStatusForPayOnline_AppResult").toString();
						ArrayList transactionsList = new ArrayList();
						Gson gson = new Gson();
						// The result property holds a JSON array string, which Gson turns into a
						// list using the type from FeeStatusListLoader.
						transactionsList = (ArrayList) gson.fromJson(responseStr, new FeeStatusListLoader(this).getType());
						
						// The adapter is replaced even when the list is empty, so old rows are
						// cleared. For example, a reply of [] gives size 0, hides the list and
						// shows the No Data Available text.
						TransactionAdapter adapter = new TransactionAdapter(context, transactionsList);
						refreshListView.setAdapter(adapter);
						if (transactionsList.size() > 0)
						{
							refreshListView.setVisibility(View.VISIBLE);
							alertMessageText.setVisibility(View.GONE);
						}
						else
						{
							refreshListView.setVisibility(View.GONE);
							alertMessageText.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						ViewUtils.showError(activity);
					}
				}
				else
				{
					ViewUtils.showError(activity);
				}
			}
			catch (Exception e)
			{
				// Any failure while parsing or binding, such as malformed JSON, shows a toast and
				// closes this screen.
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				FeeTransactionStatusActivity.this.activity.finish();
			}
		}
	}
	
	public final void initViews()
	{
		loadingDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
		refreshListView = (PullToRefreshListView) findViewById(R.id.tl_feepaiddetails);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setVisibility(View.GONE);
		alertMessageText.setTypeface(appTypeface);
		refreshListView.setOnRefreshListener(new FeeStatusPullListener(this));
		// With pull mode disabled, the user cannot start a refresh by dragging the list, although
		// the listener stays attached.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = refreshListView.getRefreshableView();
		refreshListView.setVisibility(View.VISIBLE);
	}
}
