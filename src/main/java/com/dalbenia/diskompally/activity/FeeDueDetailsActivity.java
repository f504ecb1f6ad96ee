/*
 * Loads one account's dues whenever the screen resumes: FeeDuesTask calls the API with the stored
 * ids and the account id from the intent, and showDues turns the reply into the table, the total
 * and two JSON arrays. The pay button's listener opens the payment dialog built once in
 * setupPaymentDialog; the dialog's listeners handle the terms box, the terms link, proceeding and
 * closing. payingAmount, feeJsonArray and feeArray are rewritten on each load, so what a payment
 * sends always matches the last reply shown.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.listeners.FeeDueCheckedChangeListener;
import app.listeners.FeeDueDetailsClickListener;
import app.listeners.FeeDueDismissListener;
import app.listeners.FeeDueOpenLinkListener;
import app.listeners.PaymentGatewayClickListener;
import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;

/**
 * The dues of one fee account (Get_StudentFee_FeeAccountwise). Pay opens a dialog with the amount
 * and the terms; with the terms accepted, proceeding opens the gateway choice with the dues to pay.
 */
public class FeeDueDetailsActivity extends AppCompatActivity {

	public Context context;
	public Context activityContext;
	public SharedPreferences preferences;
	public String enrollmentId, academicYearId, classId, feeAccountName;
	public int feeAccountId;
	public Typeface typeface;
	public LoadingDialog loadingDialog;
	public TextView feeAccountText, totalText, alertMessageText, paymentAmountText, termsLinkText;
	public TableLayout duesTable;
	public Button payButton, proceedButton, closeButton;
	public Dialog paymentDialog;
	public CheckBox termsCheckBox;
	/**
	 * The terms link from the last reply; a reply without TermsUrl does not fail the load.
	 */
	public String linkUrl;
	/**
	 * What SelectPaymentGateWayActivity gets: the dues as the pay-online call sends them, the
	 * installments it lists, and the total as numeric text.
	 */
	public JSONArray feeJsonArray = new JSONArray(), feeArray = new JSONArray();
	/**
	 * Numeric text that is parsed when the dialog opens, so it must stay a plain number; it is "0"
	 * until dues load.
	 */
	public String payingAmount = "0";
	public DecimalFormat amountFormat = new DecimalFormat("###.#");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_due_details);
		context = getApplicationContext();
		activityContext = this;
		getSupportActionBar().setTitle("Fee Dues");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		preferences = context.getSharedPreferences("", MODE_PRIVATE);
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		classId = preferences.getString("ClassidKey", classId);
		// Without the extra, the account id is 0.
		feeAccountId = getIntent().getIntExtra("FeeAccountID", 0);
		feeAccountName = getIntent().getStringExtra("FeeAccountName");
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		feeAccountText = (TextView) findViewById(R.id.txv_fee_account);
		duesTable = (TableLayout) findViewById(R.id.tl_fee_dues);
		totalText = (TextView) findViewById(R.id.txv_total);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		payButton = (Button) findViewById(R.id.btn_pay);
		feeAccountText.setText(feeAccountName);
		feeAccountText.setTypeface(typeface, Typeface.BOLD);
		totalText.setTypeface(typeface, Typeface.BOLD);
		alertMessageText.setTypeface(typeface);
		// Paying goes through this listener; the dialog it opens is built on the next line, before
		// any click can arrive.
		payButton.setOnClickListener(new FeeDueDetailsClickListener(this));
		// The dialog is built once here and reused; its views exist only after its content view is
		// set.
		setupPaymentDialog();
	}

	public final void setupPaymentDialog() {
		paymentDialog = new Dialog(this);
		paymentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		paymentDialog.setContentView(R.layout.dialog_fee_payment);
		paymentAmountText = (TextView) paymentDialog.findViewById(R.id.txv_amount);
		termsCheckBox = (CheckBox) paymentDialog.findViewById(R.id.chk_terms);
		termsLinkText = (TextView) paymentDialog.findViewById(R.id.txv_terms_link);
		proceedButton = (Button) paymentDialog.findViewById(R.id.btn_proceed);
		closeButton = (Button) paymentDialog.findViewById(R.id.btn_close);
		// Grey until the terms are accepted.
		proceedButton.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
		termsCheckBox.setOnCheckedChangeListener(new FeeDueCheckedChangeListener(this));
		termsLinkText.setOnClickListener(new FeeDueOpenLinkListener(this));
		proceedButton.setOnClickListener(new PaymentGatewayClickListener(this));
		closeButton.setOnClickListener(new FeeDueDismissListener(this));
	}

	public static void showPaymentDialog(FeeDueDetailsActivity activity) {
		// Unchecking on each opening means the terms must be accepted again every time.
		activity.termsCheckBox.setChecked(false);
		// With payingAmount "1550.0" the text reads "Amount to pay : Rs.1550".
		activity.paymentAmountText.setText("Amount to pay : Rs." + activity.amountFormat.format(Double.parseDouble(activity.payingAmount)));
		// The guard keeps a second tap from showing the dialog again while it is open.
		if (!activity.paymentDialog.isShowing()) {
			activity.paymentDialog.show();
		}
	}

	/**
	 * The dues load on every return to the screen, so a payment made meanwhile shows.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (ViewUtils.isNetworkAvailable(context)) {
			new FeeDuesTask().execute();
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
	 * Lists the dues and builds what paying them sends: {"FeeDues": [...], "TermsUrl": "..."}.
	 */
	public final void showDues(JSONObject reply) throws Exception {
		// A reply without FeeDues throws here, before anything changes, and ends in the task's
		// toast.
		JSONArray dues = reply.getJSONArray("FeeDues");
		linkUrl = reply.optString("TermsUrl");
		// Both arrays start empty on each load, so a reload does not keep earlier dues.
		feeJsonArray = new JSONArray();
		feeArray = new JSONArray();
		double total = 0;
		duesTable.removeAllViews();
		duesTable.addView(ViewUtils.createRow(this, typeface, Typeface.BOLD, "Installment", "Fee Type", "Fine", "Balance"));
		for (int i = 0; i < dues.length(); i++) {
			JSONObject due = dues.getJSONObject(i);
			// Balance is required; the fine is optional and is 0 when missing.
			double balance = due.getDouble("Balance");
			double fine = due.optDouble("FineAmount", 0);
			// The total includes fines: balance 1000 with fine 50 plus balance 500 with none gives
			// 1550.
			total += balance + fine;
			duesTable.addView(ViewUtils.createRow(this, typeface, Typeface.NORMAL, due.getString("InstallmentName"),
					due.getString("FeeType"), amountFormat.format(fine), amountFormat.format(balance)));

			JSONObject fee = new JSONObject();
			fee.put("FeeAccountID", due.getInt("FeeAccountID"));
			// PaidAmount is the whole balance, with the fine sent separately, so every due is paid
			// in full; ids missing from the due become 0 through optInt.
			fee.put("PaidAmount", balance);
			fee.put("FineAmount", fine);
			fee.put("PaymentTypeID", due.optInt("PaymentTypeID"));
			fee.put("AssignFeeTypeID", due.optInt("AssignFeeTypeID"));
			fee.put("FeeInstallmentID", due.optInt("FeeInstallmentID"));
			fee.put("Quantity", 0);
			fee.put("IsGroupWise", due.optInt("IsGroupWise"));
			fee.put("StudentMiscFeeDetailsID", due.optInt("StudentMiscFeeDetailsID"));
			feeJsonArray.put(fee);

			JSONObject installment = new JSONObject();
			installment.put("InstallmentName", due.getString("InstallmentName"));
			installment.put("FeeType", due.getString("FeeType"));
			// This Balance adds the fine, unlike PaidAmount above.
			installment.put("Balance", balance + fine);
			feeArray.put(installment);
		}
		// String.valueOf writes the double with a decimal point, such as "1550.0".
		payingAmount = String.valueOf(total);
		totalText.setText("Total : Rs." + amountFormat.format(total));
		// Nothing due: nothing to pay.
		boolean owing = total > 0;
		// With nothing owed only the alert shows; the table, the total and the pay button hide.
		alertMessageText.setVisibility(owing ? View.GONE : View.VISIBLE);
		duesTable.setVisibility(owing ? View.VISIBLE : View.GONE);
		totalText.setVisibility(owing ? View.VISIBLE : View.GONE);
		payButton.setVisibility(owing ? View.VISIBLE : View.GONE);
	}

	public class FeeDuesTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			// The spinner is dismissed first thing in onPostExecute.
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// A missing or non-numeric stored id throws in parseInt, leaving response null.
				response = SchoolApi.getStudentFeeFeeAccountWise(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(classId), feeAccountId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Nothing is returned; the response field carries the reply.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A failed call or an absent result shows the network alert and leaves the dues as
			// they were.
			if (response == null || response.getProperty("Get_StudentFee_FeeAccountwiseResult") == null) {
				ViewUtils.showError(FeeDueDetailsActivity.this);
				return;
			}
			try {
				// The result is a JSON object, not a list; text that is not an object throws and
				// ends in a toast.
				showDues(new JSONObject(response.getProperty("Get_StudentFee_FeeAccountwiseResult").toString()));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
