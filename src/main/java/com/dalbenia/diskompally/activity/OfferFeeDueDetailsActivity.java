/*
 * Fetches the school's fee pay offer and the student's offer amount for each fee, shows them in a
 * table and carries them into payment. onCreate reads the student and school ids from shared
 * preferences, builds the terms dialog with its four listeners, and starts OfferTask when a
 * network is available. The task calls both SOAP services in turn. showOffer then fills the table
 * and accumulates feeJsonArray, feeArray and payingAmount, which acceptOffer later hands to
 * SelectPaymentGateWayActivity as extras.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import app.listeners.OfferAcceptClickListener;
import app.listeners.OfferDialogDismissListener;
import app.listeners.OfferLinkClickListener;
import app.listeners.OfferTermsCheckedListener;
import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;

/**
 * The school's fee offer (Get_FeePayOfferDetails) and what the student's dues come to under it
 * (Get_StudentFeeTypeOfferDetails). Proceeding shows the offer's terms; with them accepted the
 * offer amounts go to the gateway choice.
 */
public class OfferFeeDueDetailsActivity extends AppCompatActivity implements View.OnClickListener {

	public Context context;
	public SharedPreferences preferences;
	/**
	 * The ids stay null when a key is missing. Integer.parseInt(null) in OfferTask then throws;
	 * the error is caught there and leaves the responses null, so the error view is shown.
	 */
	public String enrollmentId, academicYearId, classId, organizationId, branchId;
	public Typeface typeface;
	public LoadingDialog loadingDialog;
	public TextView offerNameText, offerDescriptionText, totalText, alertMessageText, termsLinkText;
	public TableLayout offerTable;
	public Button proceedButton, closeButton;
	public View acceptButton;
	public Dialog termsDialog;
	public CheckBox termsCheckBox;
	public String offerUrl;
	/**
	 * feeJsonArray gets one payment entry per fee row (account id, paid amount, zero fine and
	 * quantity, related ids). feeArray gets one display entry per row (installment, fee type,
	 * offer amount). Both are sent as JSON text.
	 */
	public JSONArray feeJsonArray = new JSONArray(), feeArray = new JSONArray();
	/**
	 * Stays "0" until showOffer stores the offer total as text.
	 */
	public String payingAmount = "0";
	/**
	 * "###.#" keeps at most one fraction digit: 1500.0 shows as "1500" and 1499.75 as "1499.8".
	 */
	public DecimalFormat amountFormat = new DecimalFormat("###.#");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_fee_due_details);
		context = getApplicationContext();
		getSupportActionBar().setTitle("Fee Offer");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		preferences = context.getSharedPreferences("", MODE_PRIVATE);
		enrollmentId = preferences.getString("studentEnrollmentIdKey", enrollmentId);
		academicYearId = preferences.getString("AcademicyearIdKey", academicYearId);
		classId = preferences.getString("ClassidKey", classId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		branchId = preferences.getString("BranchIdKey", branchId);
		typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");

		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		offerNameText = (TextView) findViewById(R.id.txv_offer_name);
		offerDescriptionText = (TextView) findViewById(R.id.txv_offer_description);
		offerTable = (TableLayout) findViewById(R.id.tl_offer);
		totalText = (TextView) findViewById(R.id.txv_total);
		alertMessageText = (TextView) findViewById(R.id.alert_message_text);
		proceedButton = (Button) findViewById(R.id.btn_proceed);
		offerNameText.setTypeface(typeface, Typeface.BOLD);
		offerDescriptionText.setTypeface(typeface);
		totalText.setTypeface(typeface, Typeface.BOLD);
		alertMessageText.setTypeface(typeface);
		proceedButton.setOnClickListener(this);

		// Built once and reused on every Proceed tap. Its child views are looked up in the dialog,
		// not in the activity's layout.
		termsDialog = new Dialog(this);
		termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		termsDialog.setContentView(R.layout.dialog_offer_terms);
		termsCheckBox = (CheckBox) termsDialog.findViewById(R.id.chk_terms);
		termsLinkText = (TextView) termsDialog.findViewById(R.id.txv_terms_link);
		acceptButton = termsDialog.findViewById(R.id.btn_accept);
		closeButton = (Button) termsDialog.findViewById(R.id.btn_close);
		// Grey until the terms are accepted.
		acceptButton.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
		termsCheckBox.setOnCheckedChangeListener(new OfferTermsCheckedListener(this));
		termsLinkText.setOnClickListener(new OfferLinkClickListener(this));
		acceptButton.setOnClickListener(new OfferAcceptClickListener(this));
		closeButton.setOnClickListener(new OfferDialogDismissListener(this));

		if (ViewUtils.isNetworkAvailable(context)) {
			new OfferTask().execute();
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
	 * Proceed: the terms first, unchecked each time.
	 */
	@Override
	public void onClick(View v) {
		// Unticking before showing means the terms must be accepted again on each Proceed. The
		// check-change listener hears this reset only when the box was ticked.
		termsCheckBox.setChecked(false);
		// Guards against showing the dialog a second time, for example after a double tap.
		if (!termsDialog.isShowing()) {
			termsDialog.show();
		}
	}

	/**
	 * The terms are accepted: the offer amounts go to the gateway choice.
	 */
	public static void acceptOffer(OfferFeeDueDetailsActivity activity) {
		// payingAmount travels as String.valueOf of the double total, for example "1500.0",
		// alongside the two arrays as JSON strings.
		Intent intent = new Intent(activity, SelectPaymentGateWayActivity.class);
		intent.putExtra("jsonarray", activity.feeJsonArray.toString());
		intent.putExtra("array", activity.feeArray.toString());
		intent.putExtra("payingAmount", activity.payingAmount);
		activity.startActivity(intent);
	}

	/**
	 * Shows the first offer and the student's dues under it; with no offer or nothing due under it
	 * there is nothing to proceed with.
	 */
	public final void showOffer(JSONArray offers, JSONArray fees) throws Exception {
		double total = 0;
		offerTable.removeAllViews();
		// removeAllViews drops any earlier rows, so the table always starts with this one header
		// row.
		offerTable.addView(ViewUtils.createRow(this, typeface, Typeface.BOLD, "Installment", "Fee Type", "Balance", "Offer"));
		// With an empty offers array the loop adds no rows even when fees has entries, so the
		// total stays 0 and the no-offer state is shown.
		for (int i = 0; offers.length() > 0 && i < fees.length(); i++) {
			JSONObject fee = fees.getJSONObject(i);
			// OfferAmount, FeeAccountID, InstallmentName, FeeType and Balance are required: a
			// missing one throws into OfferTask's catch. The optInt ids default to 0.
			double offerAmount = fee.getDouble("OfferAmount");
			total += offerAmount;
			offerTable.addView(ViewUtils.createRow(this, typeface, Typeface.NORMAL, fee.getString("InstallmentName"),
					fee.getString("FeeType"), amountFormat.format(fee.getDouble("Balance")), amountFormat.format(offerAmount)));

			JSONObject paid = new JSONObject();
			paid.put("FeeAccountID", fee.getInt("FeeAccountID"));
			paid.put("PaidAmount", offerAmount);
			paid.put("FineAmount", 0);
			paid.put("PaymentTypeID", fee.optInt("PaymentTypeID"));
			paid.put("AssignFeeTypeID", fee.optInt("AssignFeeTypeID"));
			paid.put("FeeInstallmentID", fee.optInt("FeeInstallmentID"));
			paid.put("Quantity", 0);
			paid.put("IsGroupWise", fee.optInt("IsGroupWise"));
			paid.put("StudentMiscFeeDetailsID", fee.optInt("StudentMiscFeeDetailsID"));
			feeJsonArray.put(paid);

			JSONObject installment = new JSONObject();
			installment.put("InstallmentName", fee.getString("InstallmentName"));
			installment.put("FeeType", fee.getString("FeeType"));
			// The "Balance" stored for the payment screen is the offer amount, not the fee's own
			// Balance shown in the table.
			installment.put("Balance", offerAmount);
			feeArray.put(installment);
		}
		// For example, offer amounts of 1000 and 500 give a total of 1500.0, stored as "1500.0"
		// and displayed as "Rs.1500".
		payingAmount = String.valueOf(total);
		// Only a positive total counts as an offer. A zero total hides the table, the total and
		// Proceed, and shows the alert text instead.
		boolean offered = total > 0;
		if (offered) {
			// Only the first offer's name, description and link are used, whatever the length of
			// offers.
			JSONObject offer = offers.getJSONObject(0);
			offerNameText.setText(offer.getString("OfferName"));
			ViewUtils.setText(offerDescriptionText, offer.optString("OfferDescription"));
			// optString yields an empty string when OfferUrl is absent, so offerUrl is not null
			// after a shown offer.
			offerUrl = offer.optString("OfferUrl");
			totalText.setText("Total under the offer : Rs." + amountFormat.format(total));
		} else {
			alertMessageText.setText("No offer available");
		}
		alertMessageText.setVisibility(offered ? View.GONE : View.VISIBLE);
		offerTable.setVisibility(offered ? View.VISIBLE : View.GONE);
		totalText.setVisibility(offered ? View.VISIBLE : View.GONE);
		proceedButton.setVisibility(offered ? View.VISIBLE : View.GONE);
	}

	public class OfferTask extends AsyncTask<String, String, String> {
		public SoapObject offerResponse, feesResponse;

		@Override
		public void onPreExecute() {
			loadingDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// The two calls run one after the other. If the first throws, the second never
				// runs, and the null response left behind is reported in onPostExecute.
				offerResponse = SchoolApi.getFeePayOfferDetails(context, Integer.parseInt(organizationId),
						Integer.parseInt(academicYearId), Integer.parseInt(branchId));
				feesResponse = SchoolApi.getStudentFeeTypeOfferDetails(context, Integer.parseInt(enrollmentId),
						Integer.parseInt(academicYearId), Integer.parseInt(classId));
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
			// Either response or result missing shows the error and leaves the screen unchanged;
			// both lists are needed to compute the offer.
			if (offerResponse == null || offerResponse.getProperty("Get_FeePayOfferDetailsResult") == null
					|| feesResponse == null || feesResponse.getProperty("Get_StudentFeeTypeOfferDetailsResult") == null) {
				ViewUtils.showError(OfferFeeDueDetailsActivity.this);
				return;
			}
			try {
				showOffer(new JSONArray(offerResponse.getProperty("Get_FeePayOfferDetailsResult").toString()),
						new JSONArray(feesResponse.getProperty("Get_StudentFeeTypeOfferDetailsResult").toString()));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
