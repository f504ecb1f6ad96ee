/*
 * Hosts an online payment web page inside a WebView and turns leaving it into a cancelled
 * transaction. onCreate reads the page address from the "PayOnlineUrl" extra, builds the receipt
 * and cancel addresses from the payonline_url string resource, and shows a progress dialog. It
 * then loads the page and hands this activity to the web view, key and chrome client objects. The
 * back key and the Up button both open TransactionCancelActivity and finish this screen. The
 * static helpers let code holding this activity reach the progress dialog or raise the success or
 * cancel acknowledgement.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.PaymentWebViewClient;
import app.listeners.PaymentKeyListener;
import app.listeners.PaymentChromeClient;
import app.listeners.SuccessOkListener;
import app.listeners.CancelOkListener;

import java.util.Timer;
import java.util.TimerTask;

/*Payment Activity*/
public class OnlinePaymentActivity extends AppCompatActivity {

    public Timer timer = new Timer();
    public TimerTask tt = null;

    public WebView webView;
    public ProgressDialog progressDialog;

    public Context appContext;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public String databaseUrl;
    public String payOnlineUrl = "";
    public String receiptUrl = "";
    public String cancelUrl = "";
    public boolean paymentCompleted = false;

    /**
     * Set to the newest instance in onCreate and used as the context for the progress dialog and
     * both acknowledgement dialogs.
     */
    public static Activity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);
        currentActivity = this;
        appContext = getApplicationContext();
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // The current value, null at this point, is the default, so databaseUrl stays null when
        // the key was never saved.
        databaseUrl = preferences.getString("DatabaseURL", databaseUrl);

        // set up the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Payment");
        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so callers must supply
        // "PayOnlineUrl" or the next line throws.
        Bundle bundle = intent.getExtras();
        payOnlineUrl = bundle.getString("PayOnlineUrl");

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        // Both addresses are the payonline_url resource plus a page name, kept in public fields
        // for other objects that hold this activity.
        receiptUrl = getString(R.string.payonline_url) + "/OnlinePaymentReceipt_app.aspx";
        cancelUrl = getString(R.string.payonline_url) + "/OnlinePaymentReceipt_AppCancel.aspx";
        // No code in this class dismisses the dialog; getProgressDialog exposes it to other
        // objects.
        progressDialog = ProgressDialog.show(currentActivity,"", "Please wait for a moment...");
        // The web view client is installed before loadUrl so that the first page load already goes
        // through it.
        webView.setWebViewClient(new PaymentWebViewClient(OnlinePaymentActivity.this));
        webView.loadUrl(payOnlineUrl);
        webView.setOnKeyListener(new PaymentKeyListener(OnlinePaymentActivity.this));
        webView.setWebChromeClient(new PaymentChromeClient(OnlinePaymentActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The extras mark the cancel as coming from payment and name "feedetails" as the
            // destination; finish removes the payment page from the back stack.
            Intent intent = new Intent(getApplicationContext(), TransactionCancelActivity.class);
            intent.putExtra("ToActivity", "feedetails");
            intent.putExtra("FromActivity", "PaymentCancel");
            startActivity(intent);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button takes the same cancel route as the back key.
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), TransactionCancelActivity.class);
                intent.putExtra("ToActivity", "feedetails");
                intent.putExtra("FromActivity", "PaymentCancel");
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }



    public final void showSuccessDialog() {

        // ContextThemeWrapper applies MyDialogTheme to this dialog only.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, R.style.MyDialogTheme));

        // The dialog cannot be dismissed by back or an outside tap, so SuccessOkListener is the
        // only way out of it.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new SuccessOkListener(OnlinePaymentActivity.this));
        alertDialog.setTitle("Acknowledgement");
        alertDialog.setMessage("Dear Parent your payment is successful");
        alertDialog.create().show();
    }

    public final void showCancelDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, R.style.MyDialogTheme));
        alertDialog.setCancelable(false);
        // Cancel uses the same non-cancelable dialog as success, but with CancelOkListener
        // handling OK.
        alertDialog.setPositiveButton("OK", new CancelOkListener(OnlinePaymentActivity.this));
        alertDialog.setTitle("Acknowledgement");
        alertDialog.setMessage("Transaction Cancelled");
        alertDialog.create().show();
    }

    /**
     * Static accessors that work on any instance passed in, for code that holds the activity.
     */
    public static ProgressDialog getProgressDialog(OnlinePaymentActivity onlinePaymentActivity){
        return onlinePaymentActivity.progressDialog;
    }

    public static void invokeSuccessDialog(OnlinePaymentActivity onlinePaymentActivity){
        onlinePaymentActivity.showSuccessDialog();
    }

    public static void invokeCancelDialog(OnlinePaymentActivity onlinePaymentActivity){
        onlinePaymentActivity.showCancelDialog();
    }

}
