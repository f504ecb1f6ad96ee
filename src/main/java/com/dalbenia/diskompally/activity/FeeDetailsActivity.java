/*
 * One screen, three API calls. The spinner listener calls one of the static load methods, and each
 * wraps a new task in load, which checks the network before executing it. Each task shows the
 * spinner, calls the API off the UI thread, then hands its response to resultOf, which dismisses
 * the spinner and returns the result text or null. Details and receipts share feeTable and the
 * showTable toggle; dues fill feeTypesList and the total instead. The ids come from preferences in
 * onCreate.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.FeeTypeAdapter;
import app.listeners.FeeDetailsItemsLoader;
import app.listeners.FeeDetailsListLoader;
import app.listeners.FeeDetailsSpinnerListener;
import app.listeners.SchoolApi;
import app.model.FeeDetail;
import app.model.FeeReceipt;
import app.model.FeeType;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The student's fees in three views chosen by a spinner: the details installment by installment
 * (FeeDetails_InstallmentWise_App), the dues by fee type with their month-wise installments
 * (FeeDetails_MonthWise_App) and the receipts of the payments made (Get_StudentFee_MakePay).
 */
public class FeeDetailsActivity extends AppCompatActivity {

	public Context context;
	public SharedPreferences preferences;
	public String enrollmentId, academicYearId, classId, organizationId, branchSectionId;
	public Typeface typeface;
	public LoadingDialog loadingDialog;
	public Spinner feeTypeSpinner;
	/**
	 * The spinner's views, in its order: 0 details, 1 dues, 2 receipts.
	 */
	public ArrayList<FeeType> feeTypes = new ArrayList<FeeType>();
	public int selectedFeeType;
	/**
	 * listContainer holds the table shown by details and receipts; summaryContainer holds what the
	 * dues view fills.
	 */
	public View listContainer, summaryContainer;
	public TableLayout feeTable;
	public ListView feeTypesList;
	public TextView totalText, alertMessageText;
	/**
	 * At most one decimal: 1750.50 shows "1750.5" and 200.0 shows "200".
	 */
	public DecimalFormat amountFormat = new DecimalFormat("###.#");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_details);
		context = getApplicationContext();
		getSupportActionBar().setTitle("Fee Details");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		preferences = context.getSharedPreferences("", MODE_PRIVATE);
		// A missing key leaves an id null; parsing it in a task throws, which leaves the response
		// null and shows the error alert.
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		classId = preferences.getString("ClassidKey", classId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		branchSectionId = preferences.getString("BranchSectionIDKey", branchSectionId);
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		listContainer = findViewById(R.id.list_container);
		summaryContainer = findViewById(R.id.summary_container);
		feeTable = (TableLayout) findViewById(R.id.tl_feedetails);
		feeTypesList = (ListView) findViewById(R.id.lst_fee_types);
		totalText = (TextView) findViewById(R.id.txv_total);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		alertMessageText.setText("No Data Available");
		alertMessageText.setTypeface(typeface);
		totalText.setTypeface(typeface, Typeface.BOLD);

		// The ArrayAdapter shows each FeeType through its toString.
		feeTypes.add(new FeeType(0, "Fee Details"));
		feeTypes.add(new FeeType(1, "Fee Dues"));
		feeTypes.add(new FeeType(2, "Receipts"));
		feeTypeSpinner = (Spinner) findViewById(R.id.spn_fee_type);
		// The standard platform spinner layouts serve the closed and open states.
		ArrayAdapter<FeeType> adapter = new ArrayAdapter<FeeType>(this, android.R.layout.simple_spinner_item, feeTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		feeTypeSpinner.setAdapter(adapter);
		// Selecting a view, the first one included, loads it.
		feeTypeSpinner.setOnItemSelectedListener(new FeeDetailsSpinnerListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up goes back the same way the Back key does.
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static void loadFeeDetails(FeeDetailsActivity activity) {
		// Each call builds a new task, as an AsyncTask can be executed only once.
		activity.load(activity.new FeeDetailsTask());
	}

	public static void loadFeeDues(FeeDetailsActivity activity) {
		activity.load(activity.new FeeDuesTask());
	}

	public static void loadFeeReceipts(FeeDetailsActivity activity) {
		activity.load(activity.new FeeReceiptsTask());
	}

	public final void load(AsyncTask<String, String, String> task) {
		// The no-data alert is hidden before any load, so it reappears only if the new reply is
		// empty.
		alertMessageText.setVisibility(View.GONE);
		if (ViewUtils.isNetworkAvailable(context)) {
			task.execute();
		} else {
			// Offline, the task never runs, so the spinner is not shown and the previous view
			// stays.
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The reply text of an operation, or null (after the error alert) when there is none.
	 */
	public final String resultOf(SoapObject response, String operation) {
		// Dismissing here closes the spinner on success and failure alike, since every task calls
		// this first.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The result property is the operation name plus "Result": "Get_StudentFee_MakePay" reads
		// "Get_StudentFee_MakePayResult".
		if (response == null || response.getProperty(operation + "Result") == null) {
			ViewUtils.showError(this);
			return null;
		}
		return response.getProperty(operation + "Result").toString();
	}

	public final void showTable(boolean empty) {
		// Empty hides the table container and shows the alert; otherwise the reverse.
		listContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
		alertMessageText.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	public class FeeDetailsTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			// The spinner shows before the call; resultOf dismisses it.
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// Installment-wise details need the organization and branch section ids.
				response = SchoolApi.getFeeDetailsInstallmentWiseApp(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(organizationId), Integer.parseInt(branchSectionId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Nothing is returned; onPostExecute reads the response field.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			String details = resultOf(response, "FeeDetails_InstallmentWise_App");
			if (details == null) {
				return;
			}
			try {
				// A reply Gson cannot parse fails before the table is cleared, so the table stays
				// as it was.
				ArrayList<FeeDetail> feeDetails = new Gson().fromJson(details, new FeeDetailsListLoader(this).getType());
				feeTable.removeAllViews();
				// The header is rebuilt with the table, then one row per detail whose first cell
				// joins installment name and fee type with a dash, as in "Term 1-Tuition".
				feeTable.addView(ViewUtils.createRow(FeeDetailsActivity.this, typeface, Typeface.BOLD, "Installment", "Amount", "Paid", "Balance"));
				for (FeeDetail feeDetail : feeDetails) {
					feeTable.addView(ViewUtils.createRow(FeeDetailsActivity.this, typeface, Typeface.NORMAL,
							feeDetail.getInstallmentName() + "-" + feeDetail.getFeeType(),
							amountFormat.format(feeDetail.getAmount()), amountFormat.format(feeDetail.getPaidAmount()),
							amountFormat.format(feeDetail.getBalance())));
				}
				// An empty list still leaves the header in the table, but the whole container is
				// hidden.
				showTable(feeDetails.isEmpty());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class FeeDuesTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				response = SchoolApi.getFeeDetailsMonthWiseApp(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(organizationId), Integer.parseInt(branchSectionId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			String dues = resultOf(response, "FeeDetails_MonthWise_App");
			if (dues == null) {
				return;
			}
			try {
				// The anonymous TypeToken subclass keeps the list's element type for Gson.
				ArrayList<FeeType> dueTypes = new Gson().fromJson(dues, new TypeToken<ArrayList<FeeType>>() {}.getType());
				double total = 0;
				// The total sums the balances only: 1500 and 250.5 show "Total Due : Rs.1750.5".
				for (FeeType feeType : dueTypes) {
					total += feeType.getBalance();
				}
				// A fresh adapter replaces the list's content on every load.
				feeTypesList.setAdapter(new FeeTypeAdapter(context, FeeDetailsActivity.this, dueTypes));
				totalText.setText("Total Due : Rs." + amountFormat.format(total));
				// With no dues the summary hides and the no-data alert shows.
				summaryContainer.setVisibility(dueTypes.isEmpty() ? View.GONE : View.VISIBLE);
				alertMessageText.setVisibility(dueTypes.isEmpty() ? View.VISIBLE : View.GONE);
			} catch (Exception e) {
				// Parsing fails before the adapter is replaced, so the list and the total stay as
				// they were.
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public class FeeReceiptsTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// Receipts need the class id rather than the organization and branch section ids.
				response = SchoolApi.getStudentFeeMakePay(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(classId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			String receipts = resultOf(response, "Get_StudentFee_MakePay");
			if (receipts == null) {
				return;
			}
			try {
				ArrayList<FeeReceipt> feeReceipts = new Gson().fromJson(receipts, new FeeDetailsItemsLoader(this).getType());
				feeTable.removeAllViews();
				// This is the same table as the details view, with receipt columns; a reload
				// clears the earlier rows first.
				feeTable.addView(ViewUtils.createRow(FeeDetailsActivity.this, typeface, Typeface.BOLD, "Receipt No", "Date", "Fee", "Amount"));
				for (FeeReceipt feeReceipt : feeReceipts) {
					// Receipt number and date go in as received; only the amount is formatted.
					feeTable.addView(ViewUtils.createRow(FeeDetailsActivity.this, typeface, Typeface.NORMAL, feeReceipt.getReceiptNo(),
							feeReceipt.getReceiptDate(), feeReceipt.getFeeAccountName(), amountFormat.format(feeReceipt.getAmount())));
				}
				showTable(feeReceipts.isEmpty());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
