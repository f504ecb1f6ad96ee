/*
 * Shows one transaction's receipt page in a WebView and lets the user save or email its PDF.
 * onCreate builds the receipt and PDF URLs from the TransactionID extra and the payonline_url
 * string, attaches the WebView helpers and loads the receipt page. A button press loads the PDF
 * URL. The download comes back as base64 through PdfBase64Bridge and receivePdf on the UI thread,
 * which saves it or starts SendReceiptTask depending on emailPending. The base64 is kept, so a
 * later Email mails the stored copy without loading the page again.
 */
package com.dalbenia.diskompally.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ReceiptBackKeyListener;
import app.listeners.ReceiptDismissListener;
import app.listeners.ReceiptDownloadListener;
import app.listeners.ReceiptWebViewClient;
import app.listeners.SchoolApi;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import org.ksoap2.serialization.SoapObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The receipt of one fee transaction, the payment site's receipt page in a WebView. Once it has
 * loaded, Download saves the receipt's PDF and Email has the school mail it (SendEmail_FeeReceipt).
 * The PDF comes from the page as a download, read inside the page by PdfBase64Bridge's script.
 */
public class FeeTransactionReceiptActivity extends AppCompatActivity implements View.OnClickListener {

	public Context context;
	public WebView webView;
	public Button emailButton, downloadButton;
	public LoadingDialog progressDialog;
	/**
	 * fileName is used both for the saved file and as the attachment name sent with the email.
	 */
	public String transactionId, receiptUrl, pdfUrl, fileName;
	/**
	 * The receipt's PDF, base64, once the page has handed it over.
	 */
	public String receiptBase64;
	/**
	 * Set in onClick before the PDF load and read once in receivePdf, which clears it so a later
	 * download is saved instead.
	 */
	public boolean emailPending;
	public PdfBase64Bridge pdfBridge;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_transaction_receipt);
		context = getApplicationContext();
		getSupportActionBar().setTitle("Fee Receipt");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		transactionId = getIntent().getStringExtra("TransactionID");
		receiptUrl = getString(R.string.payonline_url) + "/OnlinePaymentReceipt_app.aspx?TransactionID=" + transactionId;
		pdfUrl = getString(R.string.payonline_url) + "/OnlinePaymentReceiptPdf_app.aspx?TransactionID=" + transactionId;
		fileName = "FeeReceipt_" + transactionId + ".pdf";

		progressDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		emailButton = (Button) findViewById(R.id.btn_email);
		downloadButton = (Button) findViewById(R.id.btn_download);
		emailButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		// Shown by ReceiptWebViewClient once the page has loaded.
		emailButton.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);

		webView = (WebView) findViewById(R.id.webview);
		// The bridge script runs inside the page, so JavaScript must be on.
		webView.getSettings().setJavaScriptEnabled(true);
		pdfBridge = new PdfBase64Bridge(this);
		// The name "Android" must match the object that buildBlobScript's script calls.
		webView.addJavascriptInterface(pdfBridge, "Android");
		webView.setWebViewClient(new ReceiptWebViewClient(this));
		webView.setOnKeyListener(new ReceiptBackKeyListener(this));
		webView.setDownloadListener(new ReceiptDownloadListener(this));
		webView.loadUrl(receiptUrl);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Email with a stored PDF mails it straight away; Download, or a first Email, falls
		// through to fetch the PDF.
		if (v == emailButton && receiptBase64 != null) {
			sendReceipt();
			return;
		}
		// The PDF is needed first: the page serves it as a download, ReceiptDownloadListener takes it.
		emailPending = v == emailButton;
		progressDialog.show();
		webView.loadUrl(pdfUrl);
	}

	/**
	 * Lets code outside this class reach the same LoadingDialog that onClick shows.
	 */
	public static Dialog getProgressDialog(FeeTransactionReceiptActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * The PDF has come from the page: mailed if Email asked for it, else saved to the app's
	 * downloads.
	 */
	public final void receivePdf(String base64) {
		// Stored before branching, so a later Email reuses it even when this call only saved the
		// file.
		receiptBase64 = base64;
		if (emailPending) {
			emailPending = false;
			sendReceipt();
			return;
		}
		try {
			// The app's own external downloads directory; a second save of the same transaction
			// opens the same file, and FileOutputStream truncates it.
			File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
			FileOutputStream out = new FileOutputStream(file);
			// Base64.DEFAULT decoding; input that isn't valid base64 throws and ends in the "Could
			// not save" toast.
			out.write(Base64.decode(base64, Base64.DEFAULT));
			out.close();
			Toast.makeText(context, "Receipt saved to " + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Could not save the receipt", Toast.LENGTH_SHORT).show();
		}
	}

	public final void sendReceipt() {
		if (ViewUtils.isNetworkAvailable(context)) {
			new SendReceiptTask().execute();
		} else {
			Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hands a download's bytes from the page to the activity: the script reads the URL inside the
	 * page (where a blob URL is valid) and calls getBase64FromBlobData with a data URL.
	 */
	public static class PdfBase64Bridge {
		public final FeeTransactionReceiptActivity activity;

		public PdfBase64Bridge(FeeTransactionReceiptActivity activity) {
			this.activity = activity;
		}

		/**
		 * The script fetches the URL as a blob and, on status 200, reads it as a data URL and
		 * passes it to the bridge; on any other status the bridge is never called, so receivePdf
		 * doesn't run.
		 */
		public static String buildBlobScript(String url) {
			return "javascript: var xhr = new XMLHttpRequest();"
					+ "xhr.open('GET', '" + url + "', true);"
					+ "xhr.responseType = 'blob';"
					+ "xhr.onload = function(e) { if (this.status == 200) {"
					+ " var reader = new FileReader(); reader.readAsDataURL(this.response);"
					+ " reader.onloadend = function() { Android.getBase64FromBlobData(reader.result); }; } };"
					+ "xhr.send();";
		}

		/**
		 * JavascriptInterface methods run on a WebView thread, not the UI thread, hence the
		 * hand-off below.
		 */
		@JavascriptInterface
		public void getBase64FromBlobData(String dataUrl) {
			// "data:application/pdf;base64,JVBERi0..."
			final String base64 = dataUrl.substring(dataUrl.indexOf(',') + 1);
			// receivePdf shows toasts, writes fields and starts an AsyncTask, so it must run on
			// the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.receivePdf(base64);
				}
			});
		}
	}

	public class SendReceiptTask extends AsyncTask<String, String, String> {
		public SoapObject response;

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			try {
				// Sends the stored base64; any failure leaves response null, which onPostExecute
				// reports through ViewUtils.showError.
				response = SchoolApi.sendEmailFeeReceipt(context, transactionId, fileName, receiptBase64);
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
			if (response == null || response.getProperty("SendEmail_FeeReceiptResult") == null) {
				ViewUtils.showError(FeeTransactionReceiptActivity.this);
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(FeeTransactionReceiptActivity.this, R.style.MyDialogTheme));
			// The server's result text is shown as the message, whatever it says.
			builder.setMessage(response.getProperty("SendEmail_FeeReceiptResult").toString());
			// The dialog is not cancelable, so it only closes through the OK button.
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new ReceiptDismissListener(this));
			builder.show();
		}
	}
}
