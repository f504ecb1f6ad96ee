/*
 * Loads the fee summary each time the screen resumes. onResume starts FeeListTask: its pre-execute
 * step shows the spinner, its background step calls the API with the ids read in onCreate, and its
 * post-execute step parses the reply into feeItems and has showFees rebuild the table. Rows with a
 * balance carry their FeeItem as tag and this activity as click listener, so onClick either starts
 * one of the four fee screens or opens the tapped account's dues. The static preferences and
 * editor are replaced on each create.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.FeeCancelListener;
import app.listeners.FeeListLoader;
import app.listeners.FeeLogoutListener;
import app.listeners.SchoolApi;
import app.model.FeeItem;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;

import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The fee landing screen: the student's fees by fee account (GetStudentFeeDetailsForPayOnline_App),
 * each account with a balance opening its dues for payment, and the way to the other fee screens.
 * Logout asks first, as the home screen does.
 */
public class FeeActivity extends AppCompatActivity implements View.OnClickListener {

	public Context context;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;
	public String enrollmentId, academicYearId, classId, branchSectionId;
	public Typeface typeface;
	public LoadingDialog loadingDialog;
	public TableLayout feeTable;
	public TextView alertMessageText;
	public Button detailsButton, transactionsButton, statusButton, offerButton;
	public ArrayList<FeeItem> feeItems = new ArrayList<FeeItem>();
	/**
	 * At most one decimal, and none when it is zero: 1250.0 shows "1250" and 1250.75 shows
	 * "1250.8".
	 */
	public DecimalFormat amountFormat = new DecimalFormat("###.#");

	/**
	 * One editor for the screen, so a put and the commit after it reach the same editor.
	 */
	public static SharedPreferences.Editor getPrefsEditor() {
		// Null until onCreate has run; after a later create it is the newer editor.
		return preferencesEditor;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee);
		// The application context serves toasts, network checks and the API call; dialogs are
		// given the activity itself.
		context = getApplicationContext();
		getSupportActionBar().setTitle("Fee Details");
		preferences = context.getSharedPreferences("", MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Each getString falls back on the field, which is still null here, so a missing key
		// leaves the id null; parsing it later fails inside the task and ends in the error alert.
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		classId = preferences.getString("ClassidKey", classId);
		branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		feeTable = (TableLayout) findViewById(R.id.tl_fees);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		alertMessageText.setTypeface(typeface);
		detailsButton = (Button) findViewById(R.id.btn_fee_details);
		transactionsButton = (Button) findViewById(R.id.btn_fee_transactions);
		statusButton = (Button) findViewById(R.id.btn_fee_status);
		offerButton = (Button) findViewById(R.id.btn_fee_offer);
		detailsButton.setOnClickListener(this);
		transactionsButton.setOnClickListener(this);
		statusButton.setOnClickListener(this);
		offerButton.setOnClickListener(this);
	}

	/**
	 * The fees load on every return to the screen, so a payment made meanwhile shows.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (ViewUtils.isNetworkAvailable(context)) {
			new FeeListTask().execute();
		} else {
			// Offline, only a toast shows, and the table keeps what it last had.
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_fee, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_logout) {
			AlertDialog.Builder logoutDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
			logoutDialog.setMessage("Are you sure you want logout");
			logoutDialog.setPositiveButton("YES", new FeeLogoutListener(this));
			logoutDialog.setNegativeButton("NO", new FeeCancelListener(this));
			logoutDialog.show();
			return true;
		}
		// Other items go to the default handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Views are matched by identity; any other view that is clicked is a fee row.
		if (v == detailsButton) {
			intent = new Intent(this, FeeDetailsActivity.class);
		} else if (v == transactionsButton) {
			intent = new Intent(this, FeeTransactionDetailsActivity.class);
		} else if (v == statusButton) {
			intent = new Intent(this, FeeTransactionStatusActivity.class);
		} else if (v == offerButton) {
			intent = new Intent(this, OfferFeeDueDetailsActivity.class);
		} else {
			// a fee account row: its dues, to pay
			FeeItem feeItem = (FeeItem) v.getTag();
			intent = new Intent(this, FeeDueDetailsActivity.class);
			// The receiving screen reads this with getIntExtra, which gives its default 0 unless
			// an int was put.
			intent.putExtra("FeeAccountID", feeItem.getFeeAccountId());
			intent.putExtra("FeeAccountName", feeItem.getFeeAccountName());
		}
		startActivity(intent);
	}

	public final void showFees() {
		// Clearing first keeps a reload from adding rows under the previous ones.
		feeTable.removeAllViews();
		feeTable.addView(ViewUtils.createRow(this, typeface, Typeface.BOLD, "Fee", "Amount", "Paid", "Balance"));
		for (FeeItem feeItem : feeItems) {
			TableRow row = ViewUtils.createRow(this, typeface, Typeface.NORMAL, feeItem.getFeeAccountName(),
					amountFormat.format(feeItem.getAmount()), amountFormat.format(feeItem.getPaidAmount()),
					amountFormat.format(feeItem.getBalance()));
			// Only an account with something left to pay opens its dues.
			if (feeItem.getBalance() > 0) {
				row.setTag(feeItem);
				row.setOnClickListener(this);
				row.setBackgroundResource(R.drawable.fee_row_due);
			}
			feeTable.addView(row);
		}
		// The header row stays even when the list is empty.
		alertMessageText.setVisibility(feeItems.isEmpty() ? View.VISIBLE : View.GONE);
	}

	public class FeeListTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			// Runs on the UI thread before the background step, so the spinner is up during the
			// call.
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// A null or non-numeric id makes parseInt throw; the catch leaves response null.
				response = SchoolApi.getStudentFeeDetailsForPayOnlineApp(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(classId), Integer.parseInt(branchSectionId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result travels in the response field, not in the return value.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A failed call, or a reply without the result, shows the network alert and keeps the
			// previous table.
			if (response == null || response.getProperty("GetStudentFeeDetailsForPayOnline_AppResult") == null) {
				ViewUtils.showError(FeeActivity.this);
				return;
			}
			try {
				String fees = response.getProperty("GetStudentFeeDetailsForPayOnline_AppResult").toString();
				// feeItems is replaced only when parsing succeeds; a malformed reply reaches the
				// catch and shows a toast.
				feeItems = new Gson().fromJson(fees, new FeeListLoader(this).getType());
				showFees();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
