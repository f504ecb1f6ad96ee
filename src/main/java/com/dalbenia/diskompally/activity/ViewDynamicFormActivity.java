/*
 * Shows the answers a student gave on one dynamic form. onCreate takes the form name, entry date
 * and form ID from the intent extras for the title, subtitle and request, and reads the IDs from
 * shared preferences. initViews binds the list and calls checkNetworkAndLoad, which starts
 * ViewDynamicFormTask only when a network is connected. The task calls
 * SchoolApi.getStudentDynamicFormData with the enrollment, branch, academic year and form IDs, and
 * onPostExecute parses the JSON result with Gson into a DynamicFormAdapter. The static helpers at
 * the end return fields of the given instance, and the task reaches the dialog, context and
 * activity through them.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import app.listeners.SchoolApi;
import app.listeners.DynamicFormTypeToken;
import app.adapter.DynamicFormAdapter;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.ksoap2.serialization.SoapObject;

import java.util.ArrayList;

/**
 * Activity for Parents/Users to view the data entered in a dynamic student form
 */
public class ViewDynamicFormActivity extends AppCompatActivity {

	/**
	 * "0" is used for any ID missing from the preferences.
	 */
	public String studentEnrollmentId = "0", organizationId = "0", userId = "0", academicYearId = "0", branchId = "0";

	/**
	 * entryDate is only used in the action bar subtitle.
	 */
	public String formName = "", entryDate = "";

	public int formId;

	public ListView formListView;

	public LoadingDialog progressDialog;

	public Activity activity;
	public Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_dynamic_form);

		activity = this;
		// The application context is used for toasts, the service call and the adapter. The
		// activity is kept for ViewUtils.showError.
		context = activity.getApplicationContext();

		// The dialog is created before initViews, which starts the task that shows it.
		progressDialog = new LoadingDialog(activity, R.drawable.spinner_loading_imag);

		Bundle bundle = getIntent().getExtras();
		// The two-argument getters keep the current values when a key is missing, so formId falls
		// back to 0; getExtras itself must not return null.
		formName = bundle.getString("FormName", formName);
		entryDate = bundle.getString("EntryDate", entryDate);
		formId = bundle.getInt("FormId", formId);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(formName);
		getSupportActionBar().setSubtitle("Form filled on " + entryDate);

		SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
		userId = preferences.getString("UseridKey", userId);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		branchId = preferences.getString("BranchIdKey", branchId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);

		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		// Up finishes the screen, and the return value still comes from the superclass.
		if (itemId == android.R.id.home)
			finish();

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Check Network Connection
	 */
	public final void checkNetworkAndLoad() {
		// The connectivity service is taken from the application context.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
			new ViewDynamicFormTask().execute();
		else
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Initialising views on UI
	 */
	public final void initViews() {

		formListView = (ListView) findViewById(R.id.lst_view_dynamic_form);
		formListView.setDividerHeight(0);

		checkNetworkAndLoad();

	}

	/**
	 * Call service to get form result  and populate data in view
	 */
	public class ViewDynamicFormTask extends AsyncTask<String, String, String> {

		public SoapObject response;

		@Override
		public void onPreExecute() {
			getProgressDialog(ViewDynamicFormActivity.this).show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// Any exception, including a non-numeric ID, leaves response null and leads to the
				// error view.
				response = SchoolApi.getStudentDynamicFormData(getContext(ViewDynamicFormActivity.this), Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId),
						Integer.parseInt(academicYearId), formId);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {

			if (getProgressDialog(ViewDynamicFormActivity.this) != null)
				if (getProgressDialog(ViewDynamicFormActivity.this).isShowing())
					getProgressDialog(ViewDynamicFormActivity.this).dismiss();

			if (response != null) {
				try {
					if (response.getProperty("Get_StudentDynamicFormDataResult") != null) {

						String responseString = response.getProperty("Get_StudentDynamicFormDataResult").toString();

						// DynamicFormTypeToken supplies the list type that Gson parses the result
						// string into.
						ArrayList tempFormModels = (ArrayList) new Gson().fromJson(responseString, new DynamicFormTypeToken(this).getType());
						DynamicFormAdapter adapter = new DynamicFormAdapter(getContext(ViewDynamicFormActivity.this), tempFormModels);
						formListView.setAdapter(adapter);

					} else
						ViewUtils.showError(getActivity(ViewDynamicFormActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else
				ViewUtils.showError(getActivity(ViewDynamicFormActivity.this));
		}
	}

	/**
	 * Static accessor the task uses to reach this instance's loading dialog.
	 */
	public static LoadingDialog getProgressDialog(ViewDynamicFormActivity context) {
		return context.progressDialog;
	}

	/**
	 * Returns the application context stored in onCreate.
	 */
	public static Context getContext(ViewDynamicFormActivity context) {
		return context.context;
	}

	/**
	 * Returns the activity stored in onCreate, which ViewUtils.showError receives.
	 */
	public static Activity getActivity(ViewDynamicFormActivity context) {
		return context.activity;
	}
}
