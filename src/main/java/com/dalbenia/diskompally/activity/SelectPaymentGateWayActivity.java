/*
 * Shows a student's outstanding fee installments, lets the user pick an online payment gateway,
 * and opens OnlinePaymentActivity at a URL built from a SOAP service's reply. onCreate reads
 * cached identity values from SharedPreferences and the fee JSON from the intent extras.
 * setupViews then builds the fee table and the retry dialog, and loadPaymentGateways fetches the
 * gateways in the background to fill the radio group. The proceed button runs PaymentSubmitTask; a
 * reply whose status is not 1 opens the dialog, whose proceed-anyway button resends through
 * AllFeePaymentTask. The three AsyncTasks share the activity's fields, and each is started only
 * while a network connection is active.
 */
package com.dalbenia.diskompally.activity;

import app.utils.ViewUtils;
import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.PaymentGatewayCancelListener;
import app.listeners.PaymentGatewayCheckListener;
import app.listeners.SchoolApi;
import app.db.SchoolDatabaseHelper;
import com.school.app.model.FeeInstallment;
import com.school.app.model.PaymentGateway;
import app.utils.LoadingDialog;

import org.ksoap2.serialization.SoapObject;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for choosing a gateway and starting payment; it handles its own button clicks through
 * onClick, comparing the clicked view with the stored button fields.
 */
@SuppressWarnings("deprecation")
public class SelectPaymentGateWayActivity extends AppCompatActivity implements
		View.OnClickListener {

	// id of the checked payment gateway; 0 while none is selected
	public int selectedCardType=0;
	// the checked gateway id as text, kept by PaymentGatewayCheckListener
	public String pendingNote;

	/*
	 * cache variables
	 */
	public String
	        className, sectionName,
	        studentEnrollmentId, databaseUrl,
	        userId, classId,
	        branchId, organizationId,
	        branchName, enrollmentCode,
	        studentName, displayEnrollmentCode;


	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	public Typeface textTypeface;
	public Typeface buttonTypeface;
	public Button proceedButton;
	public ConnectivityManager connectivityManager;

	/**
	 * Filled in onCreate with the payonline_url resource plus the OnlinePayment_App.aspx path; a
	 * service reply is appended to it to form the URL handed to OnlinePaymentActivity.
	 */
	public String paymentUrlPrefix = "";
	public SchoolDatabaseHelper pendingRequest = null;
	public Dialog payDialog;
	public TextView dialogTextView;
	public Button proceedAnywayButton;
	public Button cancelButton;
	
	/**
	 * Replaced by each onCreate, so it refers to the most recently created instance of this
	 * screen.
	 */
	public static Activity activityInstance;

    public LoadingDialog progressDialog;
	public RadioGroup paymentTypeGroup;
	public ArrayList<PaymentGateway> paymentGateways = new ArrayList<PaymentGateway>();
	public ArrayList<PaymentGateway> unusedGateways = new ArrayList<PaymentGateway>();
	/**
	 * Keeps at most one decimal digit and drops a zero fraction, so 1500.0 prints as 1500 and
	 * 1250.75 prints as 1250.8 under the default half-even rounding.
	 */
	public DecimalFormat amountFormat = new DecimalFormat("###.#");

	/**
	 * payingAmount, feeJsonArray and installmentsJson come from the intent extras "payingAmount",
	 * "jsonarray" and "array"; balance only holds the row being drawn in setupViews.
	 */
	public String academicYearId, payingAmount, feeJsonArray, installmentsJson,balance;
	
	public String feeType,installmentName;
	
	/**
	 * feeAccountId is read from the first fee entry in onCreate and stays 0 if that JSON cannot be
	 * parsed; it is sent with the gateway lookup.
	 */
	public int transport, feeAccountId;

	public TextView enrollmentCodeView, studentNameView, classNameView,
			 branchView, amountView;
	public TableLayout feeDetailsTable;
	public TextView alertMessageView;

	public ArrayList<FeeInstallment> installments = new ArrayList<FeeInstallment>();
	public SpannableString noteSpannable;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gateways);
		activityInstance = this;

		buttonTypeface = Typeface.createFromAsset(getAssets(),
				"Calibri.ttf");
		textTypeface = Typeface.createFromAsset(getAssets(),
				"Calibri.ttf");

		getSupportActionBar().setTitle("Online Payment");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Read cached data
		preferences = getSharedPreferences("", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		// Each lookup passes the field's current value as the default, which is still null here,
		// so a missing key leaves the field null; the Integer.parseInt calls in the tasks then
		// throw, the task catches it, and its response stays null.
		databaseUrl = preferences.getString("DatabaseURL", databaseUrl);
		userId = preferences.getString("UseridKey", userId);
		classId = preferences.getString("ClassidKey", classId);
		studentEnrollmentId = preferences.getString(
				"studentEnrollmentIdKey", studentEnrollmentId);
		enrollmentCode = preferences.getString("EnrollmentCode",
				enrollmentCode);
		academicYearId = preferences
				.getString("AcademicyearIdKey", academicYearId);
		branchId = preferences.getString("BranchIdKey", branchId);
		organizationId = preferences.getString("orgnizationIdKey",
				organizationId);
		branchName = preferences.getString("branchnameKey", branchName);

		// Reads the same EnrollmentCode key as enrollmentCode, so both hold one value: this one is
		// displayed and the other is sent to the service.
		displayEnrollmentCode = preferences.getString(
				"EnrollmentCode", displayEnrollmentCode);
		studentName = preferences.getString("Name" , studentName);
		className = preferences.getString("Class", className);
		sectionName = preferences.getString("SectionNameKey",
				sectionName);

		paymentUrlPrefix = getString(R.string.payonline_url)
				+ "/OnlinePayment_App.aspx?postData=";

		// Requires the launching intent to carry extras, because getExtras() is dereferenced
		// directly on each of these lines.
		payingAmount = getIntent().getExtras().getString(
				"payingAmount", payingAmount);

		transport = getIntent().getExtras().getInt(
				"transport", transport);

		feeJsonArray = getIntent().getExtras().getString(
				"jsonarray", feeJsonArray);
		
		installmentsJson = getIntent().getExtras().getString(
				"array", installmentsJson);
		
		
		// Only the first element's FeeAccountID is used; on a JSONException the screen still
		// loads, with feeAccountId left at 0.
		try {
			JSONArray array2 = new JSONArray(feeJsonArray);
			feeAccountId = array2.getJSONObject(0).getInt("FeeAccountID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// setupViews must run first: the gateway task's callbacks use progressDialog,
		// paymentTypeGroup, alertMessageView and proceedButton, which are created there.
		setupViews();
		loadPaymentGateways();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The action bar up arrow behaves like the back key and leaves this screen.
			super.onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Starts GatewayLoadTask only if there is an active network that is both available and
	 * connected; otherwise it only shows a toast and nothing is retried.
	 */
	public final void loadPaymentGateways() {
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new GatewayLoadTask().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same connectivity gate, starting AllFeePaymentTask; it is reached only from the dialog's
	 * proceed-anyway button.
	 */
	public final void payAllFees() {
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new AllFeePaymentTask().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Same connectivity gate, starting PaymentSubmitTask; onClick calls it only once a gateway id
	 * other than 0 is selected.
	 */
	public final void startPayment() {
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			new PaymentSubmitTask().execute();
		} else {
			Toast.makeText(getApplicationContext(),
					"Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the retry dialog and the screen's views, then fills the fee table from
	 * installmentsJson and the student summary from the cached values.
	 */
	public final void setupViews() {
		payDialog = new Dialog(this);
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		payDialog.setContentView(R.layout.dialog_payonline);
		// The dialog cannot be dismissed by back or an outside touch, so the user must choose
		// cancel, which closes the screen, or proceed anyway.
		payDialog.setCancelable(false);
		dialogTextView = (TextView) payDialog
				.findViewById(R.id.txv_text);
		cancelButton = (Button) payDialog
				.findViewById(R.id.btn_cancel);
		proceedAnywayButton = (Button) payDialog
				.findViewById(R.id.btn_proceed_anyway);
		dialogTextView.setTypeface(textTypeface);
		cancelButton.setTypeface(buttonTypeface);
		proceedAnywayButton.setTypeface(buttonTypeface);
		cancelButton.setOnClickListener(this);
		proceedAnywayButton.setOnClickListener(this);

		alertMessageView = (TextView) findViewById(R.id.alert_message_text);
		// Stays hidden unless the gateway lookup returns an empty list.
		alertMessageView.setText("Currently Online payment facility is not available.Please pay at school.");
		alertMessageView.setVisibility(View.GONE);
		alertMessageView.setTypeface(textTypeface);
		
		feeDetailsTable = (TableLayout) findViewById(R.id.tl_feedetails);
		
		
		
        proceedButton = (Button) findViewById(R.id.proceed_pay_tv);

        progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
        
        branchView = (TextView)findViewById(R.id.branch);
        studentNameView = (TextView)findViewById(R.id.studentname);
        classNameView = (TextView)findViewById(R.id.classname);
        enrollmentCodeView = (TextView)findViewById(R.id.enrollmentcode);
        amountView = (TextView)findViewById(R.id.amount);
        paymentTypeGroup = (RadioGroup)findViewById(R.id.paymenttype);


		try {
			// Clearing the table and the list first keeps a repeated call from doubling the rows.
			feeDetailsTable.removeAllViews();
			JSONArray array = new JSONArray(installmentsJson);
			installments.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject;
				jsonObject = array.getJSONObject(i);
				// Each element needs InstallmentName, FeeType and Balance; a missing key throws
				// before any row is added, because rows are built only after the whole array has
				// been parsed.
				String value = jsonObject.getString("InstallmentName");
				String value1 = jsonObject.getString("FeeType");
				String value3 = jsonObject.getString("Balance");
				FeeInstallment installment = new FeeInstallment();
				installment.setInstallmentName(value);
				installment.setFeeType(value1);
				installment.setBalance(value3);
				installments.add(installment);
			}
		
			for (int j = 0; j < installments.size(); j++) {
				
				feeType = installments.get(j).getFeeType();
				installmentName = installments.get(j).getInstallmentName();
				balance=installments.get(j).getBalance();
				// Balance must be numeric text for Float.parseFloat.
				float balanceFloat=Float.parseFloat(balance);
				
				TableRow row = new TableRow(this);
				 // An installment "Term 1" of type "Tuition" with balance "1500.00" yields the row
				 // text "Term 1-Tuition :1500".
				 row.addView(createFeeCell(installmentName+"-"+feeType+" :"
	                        + amountFormat.format(balanceFloat),1f));
				
				feeDetailsTable.addView(row);
			}
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // The underline spans the whole text, from 0 to its length.
        noteSpannable = new SpannableString("Note");
        noteSpannable.setSpan(new UnderlineSpan(), 0, noteSpannable.length(), 0);
        
        // payingAmount must be numeric text; it is shown in the same one-decimal format as the
        // balances.
        float payingAmountFloat=Float.parseFloat(payingAmount);
        branchView.setText(branchName);
        studentNameView.setText(": "+studentName);
        enrollmentCodeView.setText(": "+displayEnrollmentCode);
        classNameView.setText(": "+className);
        amountView.setText(": "+amountFormat.format(payingAmountFloat));
        
        branchView.setTypeface(textTypeface);
        studentNameView.setTypeface(textTypeface);
        enrollmentCodeView.setTypeface(textTypeface);
        classNameView.setTypeface(textTypeface);        
        amountView.setTypeface(textTypeface);
        proceedButton.setTypeface(textTypeface);

        proceedButton.setOnClickListener(this);
	}
	
	 /**
	  * Width 0 with a weight makes the cell take its share of the row by weight; with one cell of
	  * weight 1 per row it fills the row.
	  */
	 public TextView createFeeCell(String text, float weight) {
	        TextView cell = new TextView(this);
	        cell.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight));
	        cell.setText(text);
	        cell.setTextSize(15);
	        cell.setTextColor(getResources().getColor(R.color.black));
	        cell.setTypeface(textTypeface);
	        cell.setGravity(Gravity.LEFT);
	        cell.setPadding(10, 10, 10, 10);
	        return cell;
	    }

	@Override
	public void onClick(View clickSource) {
		// Views are told apart by comparing the clicked view with the stored button fields, so
		// those fields must be set by setupViews before any click.
		if (clickSource.equals(proceedButton)) {
			// While no gateway is selected, an alert is shown instead of contacting the service.
			if(selectedCardType==0){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Please select card Type/Bank");
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.yes,
						new PaymentGatewayCancelListener(this));
				builder.show();
			}else{
				startPayment();
			}
		} else if (clickSource.equals(cancelButton)) {
			if (payDialog != null && payDialog.isShowing()) {
				payDialog.dismiss();
			}
			// Cancel closes the whole screen, not only the dialog.
			SelectPaymentGateWayActivity.this.finish();
		} else if (clickSource.equals(proceedAnywayButton)) {
			if (payDialog != null && payDialog.isShowing()) {
				payDialog.dismiss();
			}
			payAllFees();
		} 
	}
	/**
	 * Fetches the gateways for the organization, branch and fee account, then adds one radio
	 * button per gateway and preselects the first.
	 */
	public class GatewayLoadTask extends AsyncTask<String, String, String> {
		/**
		 * Gives holders of the task a path to the activity; the check-change listener below is
		 * constructed with the task itself rather than the activity.
		 */
		public final SelectPaymentGateWayActivity activity = SelectPaymentGateWayActivity.this;
		public SoapObject response;

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// A parse failure or service error is only printed, leaving response null so that
				// onPostExecute shows the generic error.
				response = SchoolApi.getPaymentGateways(
						getApplicationContext(),
						Integer.parseInt(organizationId),
						Integer.parseInt(branchId), feeAccountId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The return value is unused; the outcome reaches onPostExecute through the response
			// field.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (response != null) {
				try {
					if (response
							.getProperty("GetPaymentGateWaysResult") != null) {
						String getPaymentGatewaysResult = response
								.getProperty("GetPaymentGateWaysResult")
								.toString();

						try {
							// The result property is expected to be a JSON array of objects with
							// PaymentGatewayID and PaymentGatewayName.
							JSONArray array = new JSONArray(
									getPaymentGatewaysResult);
							paymentGateways.clear();
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject = array
											.getJSONObject(i);
									int PaymentGatewayID = jsonObject
											.getInt("PaymentGatewayID");
									String PaymentGatewayName = jsonObject
											.getString("PaymentGatewayName");
									PaymentGateway paymentGateway = new PaymentGateway();
									paymentGateway.setName(PaymentGatewayName);
									paymentGateway.setId(PaymentGatewayID);
									paymentGateways.add(paymentGateway);
									

								}

								for (int i = 0; i < paymentGateways.size(); i++) {
									PaymentGateway paymentGateway = paymentGateways
											.get(i);
									String PaymentGatewayName = paymentGateway
											.getName();
									int PaymentGatewayID = paymentGateway
											.getId();

									
									RadioButton radioButton = new RadioButton(new ContextThemeWrapper(
											SelectPaymentGateWayActivity.this,
											R.style.MyRadioButton));
									radioButton.setText(PaymentGatewayName);
									// The button id is the gateway id, so the group's checked id
									// equals the selected gateway's id.
									radioButton.setId(PaymentGatewayID);
									radioButton.setTextColor(getResources().getColor(R.color.ColorPrimary));
									radioButton.setTypeface(buttonTypeface);
									radioButton.setTextSize(16);

									paymentTypeGroup.addView(radioButton);
								}
								// The listener is attached before the check call below, so
								// preselecting the first gateway also notifies it.
								paymentTypeGroup
										.setOnCheckedChangeListener(new PaymentGatewayCheckListener(
												this));

								if (paymentGateways.size() > 0) {
									paymentTypeGroup
											.check(paymentGateways.get(0)
													.getId());
								}
							} else {
								// With no gateways, the unavailable message is shown and the
								// proceed button is hidden, so no payment can start.
								alertMessageView.setVisibility(View.VISIBLE);
								proceedButton.setVisibility(View.GONE);
							}
						} catch (final JSONException e) {
							e.printStackTrace();
							// Malformed JSON only produces a toast; the group stays empty and the
							// proceed button stays visible.
							Toast.makeText(getApplicationContext(),
									"Try again", Toast.LENGTH_SHORT).show();
						}
					} else {
						// A reply without the result property is reported the same way as a failed
						// call.
						ViewUtils.showError(SelectPaymentGateWayActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ViewUtils.showError(SelectPaymentGateWayActivity.this);
			}

		}
	}
	
	
	/**
	 * Requests payment through payOnlineAllFee with the same arguments as PaymentSubmitTask and
	 * opens the payment page with the reply appended to paymentUrlPrefix, without any status
	 * check.
	 */
	public class AllFeePaymentTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				response = SchoolApi.payOnlineAllFee(
						getApplicationContext(),
						Integer.parseInt(organizationId),
						Integer.parseInt(userId),
						enrollmentCode,
						selectedCardType,
						Integer.parseInt(studentEnrollmentId),
						Integer.parseInt(branchId),
						Integer.parseInt(academicYearId),
						String.valueOf(payingAmount), 
						feeJsonArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (response != null) {
				try {
					// When the property is absent, nothing is shown and the progress dialog is
					// simply dismissed.
					if (response.getProperty("PayOnline_AllFeeResult") != null) {
						String result2 = response.getProperty(
								"PayOnline_AllFeeResult").toString();
						
						Intent intent = new Intent(getApplicationContext(),
								OnlinePaymentActivity.class);
						intent.putExtra("PayOnlineUrl", paymentUrlPrefix+result2);
						startActivity(intent);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
	
	
	/**
	 * Requests payment through payOnlineNewAllFee, whose reply carries a status and a message that
	 * decide whether to open the payment page or show the retry dialog.
	 */
	public class PaymentSubmitTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				response = SchoolApi.payOnlineNewAllFee(
						getApplicationContext(),
						Integer.parseInt(organizationId),
						Integer.parseInt(userId),
						enrollmentCode,
						selectedCardType,
						Integer.parseInt(studentEnrollmentId),
						Integer.parseInt(branchId),
						Integer.parseInt(academicYearId),
						String.valueOf(payingAmount), 
						feeJsonArray);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (response != null) {
				try {
					if (response.getProperty("PayOnline_New_AllFeeResult") != null) {
						String result2 = response.getProperty(
								"PayOnline_New_AllFeeResult").toString();
						
						
						// Expects a JSON object such as {"status":1,"message":"..."}; a missing
						// key throws, is caught below, and nothing is shown.
						JSONObject json=new JSONObject(result2);
						int status=json.getInt("status");
						String message=json.getString("message");
						// With status 1 the message becomes the URL suffix; with any other status
						// it is shown to the user, who can cancel or resend through
						// AllFeePaymentTask.
						if(status==1){
						
						
						Intent intent = new Intent(getApplicationContext(),
								OnlinePaymentActivity.class);
						intent.putExtra("PayOnlineUrl", paymentUrlPrefix+message);
						startActivity(intent);
						}else{
							dialogTextView.setText(message);
							// Shown only if not already visible, so a repeated failure just
							// updates the text.
							if (payDialog != null && !payDialog.isShowing()) {
								payDialog.show();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

}
