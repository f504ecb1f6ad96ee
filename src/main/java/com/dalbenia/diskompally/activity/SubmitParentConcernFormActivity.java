/*
 * Collects a parent's typed concern and an optional attached file and sends them to the school
 * service as a service ticket. onCreate reads the user, enrollment, organization and branch IDs
 * from shared preferences and the service request ID and name from the launching intent. onClick
 * either opens a file picker, whose result comes back through onActivityResult into attachFile, or
 * checks the text and calls checkNetworkAndSubmit. attachFile clears filePath and fileName when a
 * file fails the extension or size check, and SubmitConcernTask later reads those fields on a
 * background thread, Base64-encodes the file and passes everything to SchoolApi.saveServiceTicket
 * before showing the reply in a dialog.
 */
package com.dalbenia.diskompally.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.CancelClickListener;
import app.listeners.SchoolApi;
import app.utils.ActivityUtils;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.ksoap2.serialization.SoapObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Lets a parent submit a concern for a service request, optionally with an attached file.
 */
public class SubmitParentConcernFormActivity extends AppCompatActivity implements View.OnClickListener {

	public SharedPreferences preferences;

	public Typeface typeface;

	public TextView detailsLabel, attachFileButton, attachedFileNameView;

	public EditText concernEditText;
	public Button submitButton;
	public CheckBox notifyCheckBox;

	/**
	 * Filled in onCreate and onClick and read by SubmitConcernTask; the four ID strings are parsed
	 * with Integer.parseInt in doInBackground, so a null or non-numeric value throws there and
	 * ends in the error view.
	 */
	public String userId, studentEnrollmentId, organizationId, branchId, concernText, serviceName;

	/**
	 * An empty fileName means no attachment: doInBackground only reads and encodes a file when
	 * fileName is non-empty.
	 */
	public String filePath = "", fileName = "", fileExtension = "";

	/**
	 * notifyUser is reset on every submit click to 1 when the checkbox is ticked and 0 otherwise.
	 */
	public int serviceRequestId, notifyUser;

	public ConnectivityManager connectivityManager;

	public LoadingDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_parent_concern_form);
		String calibri = "Calibri.ttf";

		typeface = Typeface.createFromAsset(getAssets(), calibri);

		preferences = getSharedPreferences("", MODE_PRIVATE);

		// The default passed here is the field itself, which is still null, so a missing key
		// leaves the ID null.
		userId = preferences.getString("UseridKey", userId);
		studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
		organizationId = preferences.getString("orgnizationIdKey", organizationId);
		branchId = preferences.getString("BranchIdKey", branchId);

		progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);

		// The launching intent must carry extras; a missing ServiceRequestId reads as 0, and
		// ServiceName also becomes the action bar title.
		Bundle bundle = getIntent().getExtras();
		serviceRequestId = bundle.getInt("ServiceRequestId");
		serviceName = bundle.getString("ServiceName");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setTitle(serviceName);

		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The Up arrow behaves exactly like the system back button.
			super.onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	public final void initViews() {

		detailsLabel = findViewById(R.id.txv_details_of_concern);
		attachFileButton = findViewById(R.id.txv_attach_file);
		attachedFileNameView = findViewById(R.id.txv_attached_file_name);

		notifyCheckBox = findViewById(R.id.chk_notify_user);

		concernEditText = findViewById(R.id.edt_details_of_concern);

		submitButton = findViewById(R.id.btn_submit);

		detailsLabel.setTypeface(typeface);
		attachFileButton.setTypeface(typeface, Typeface.BOLD);
		attachedFileNameView.setTypeface(typeface);
		notifyCheckBox.setTypeface(typeface);
		concernEditText.setTypeface(typeface);
		submitButton.setTypeface(typeface);

		attachFileButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// The file name label stays hidden until attachFile accepts a file.
		attachedFileNameView.setVisibility(View.GONE);

	}

	/**
	 * Opens a file picker to attach a file, or submits the concern
	 */
	@Override
	public void onClick(View view) {
		// Both clickable views share this listener, so the view is matched by identity.
		if (view == attachFileButton) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			// Request code 1 is the value onActivityResult checks for.
			startActivityForResult(intent, 1);
		} else if (view == submitButton) {
			// Trimming makes whitespace-only input count as empty, which shows the toast instead
			// of submitting.
			concernText = concernEditText.getText().toString().trim();
			if (notifyCheckBox.isChecked())
				notifyUser = 1;
			else
				notifyUser = 0;
			if (concernText.length() > 0)
				checkNetworkAndSubmit();
			else
				Toast.makeText(getApplicationContext(), "Please enter details of concern", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * attach file and check if it is of allowed type or size then display File name dynamically
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void attachFile(Uri uri) {
		if (uri != null) {
			try {

				// The name is the text after the last '/' and the extension the text after the
				// last '.', lowercased; for example "/sdcard/Report.PDF" gives "Report.PDF" and
				// "pdf".
				filePath = ActivityUtils.getPath(this, uri);
				fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
				fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();

				attachedFileNameView.setText(fileName);

				// The test uses contains, so "docx" is accepted because it contains "doc"; "jpeg"
				// needs its own check because it does not contain "jpg".
				if (fileExtension.contains("doc") || fileExtension.contains("pdf") || fileExtension.contains("png") || fileExtension.contains("jpg")
						|| fileExtension.contains("jpeg")) {
					// The size is in whole KB, truncated, with a limit of 2048: a file of
					// 2,098,175 bytes gives 2048 and is accepted, while 2,098,176 bytes gives 2049
					// and is rejected.
					int length = (int) (new File(filePath).length() / 1024);
					if (fileName != null)
						if (length <= 2048)
							attachedFileNameView.setVisibility(View.VISIBLE);
						else {
							attachedFileNameView.setVisibility(View.GONE);
							filePath = "";
							fileName = "";
							Toast.makeText(getApplicationContext(), "File size exceeds allowed limit of 2MB", Toast.LENGTH_SHORT).show();
						} else
						attachedFileNameView.setVisibility(View.GONE);
				} else {
					filePath = "";
					fileName = "";
					Toast.makeText(getApplicationContext(), "Only files with extension .doc,.pdf,.jpg,.png are allowed",
							Toast.LENGTH_SHORT).show();
					attachedFileNameView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "File not supported!!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker returns a code other than RESULT_OK, so any earlier attachment stays
		// in place.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			attachFile(data.getData());
		}
	}

	/**
	 * Check Network Connection
	 */
	public final void checkNetworkAndSubmit() {
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// A request starts only when there is an active network that is both available and
		// connected; otherwise only a toast is shown.
		if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected())
			new SubmitConcernTask().execute();
		else
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Runs the submission; doInBackground always returns null, so its outcome reaches
	 * onPostExecute through the response field.
	 */
	public class SubmitConcernTask extends AsyncTask<String, String, String> {

		public SoapObject response;
		public SubmitParentConcernFormActivity activity = SubmitParentConcernFormActivity.this;

		@Override
		public void onPreExecute() {
			// Runs on the UI thread, so the loading dialog is visible before the background work
			// begins.
			getProgressDialog(SubmitParentConcernFormActivity.this).show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				String mFileBase64 = "";

				if (fileName.length() > 0) { /* If a file is attached */
					FileInputStream fileInputStreamReader = new FileInputStream(new File(filePath));
					// The number of bytes the stream reports as available is used as the file
					// length.
					int length = fileInputStreamReader.available();
					int maxBufferSize = 2048 * 1024;
					// The buffer is the smaller of the available bytes and the 2 MB accepted in
					// attachFile. For example, a 300 KB file gets a 300 KB buffer.
					int bufferSize = Math.min(length, maxBufferSize);
					byte[] bytearray = new byte[bufferSize];
					fileInputStreamReader.read(bytearray, 0, bufferSize); // Read file
					// Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
					mFileBase64 = Base64.encodeToString(bytearray, 0); // convert into base64
					System.out.println("mFileBase64::  " + mFileBase64);
				}

				// Without an attachment both fileName and mFileBase64 are empty strings; any
				// exception from parsing, file reading or the call leaves response null.
				response = SchoolApi.saveServiceTicket(getApplicationContext(), Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId),
						Integer.parseInt(organizationId), Integer.parseInt(branchId), serviceRequestId, serviceName, concernText, notifyUser, fileName, mFileBase64);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			// The dialog is dismissed before the reply is handled, so an error path never leaves
			// it showing.
			if (getProgressDialog(SubmitParentConcernFormActivity.this).isShowing()) {
				getProgressDialog(SubmitParentConcernFormActivity.this).dismiss();
			}
			try {

				if (response != null) {

					if (response.getProperty("Save_ServiceTicketResult") != null) {
						AlertDialog.Builder builder;
						String responseString = response.getProperty("Save_ServiceTicketResult").toString();

						builder = new AlertDialog.Builder(SubmitParentConcernFormActivity.this);
						builder.setMessage(responseString);
						// The dialog text is the service's result string, shown unchanged.
						builder.setPositiveButton("OK", new CancelClickListener(this));
						// The dialog cannot be dismissed by back or an outside tap, so OK is the
						// only way out.
						builder.setCancelable(false);
						builder.create().show();

					} else {
						ViewUtils.showError(SubmitParentConcernFormActivity.this);
					}
				} else {
					// A null response means the background call failed or threw.
					ViewUtils.showError(SubmitParentConcernFormActivity.this);
				}
			} catch (Exception e) {
				// An error while building the dialog shows a toast and closes the screen.
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	public static LoadingDialog getProgressDialog(SubmitParentConcernFormActivity context) {
		return context.progressDialog;
	}
}
