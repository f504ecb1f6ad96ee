/*
 * Shows a term report card as a web page in a WebView. onCreate builds the base report URL and
 * shows a progress dialog, then loadReport reads the year and term from the intent and the
 * enrollment id from shared preferences. It configures the WebView and loads the URL with those
 * values appended as query parameters. The static instance and getProgressDialog give code outside
 * the class a way to reach this screen and its dialog.
 */
package com.dalbenia.diskompally.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ReportCardChromeClient;
import app.listeners.ReportCardKeyListener;
import app.listeners.ReportCardPageClient;

public class ReportCardActivity extends AppCompatActivity {

	public static AppCompatActivity instance;
	public String reportUrl = "";
	public ProgressDialog progressDialog;
	public WebView webView;
	public SharedPreferences.Editor prefsEditor;
	public static SharedPreferences prefs;
	public int branchSectionId, enrollmentId, termId;
	public String academicYearId;
	public Context appContext;

	/**
	 * Returns the given activity's dialog, so callers that hold only the activity reference can
	 * reach it.
	 */
	public static ProgressDialog getProgressDialog(ReportCardActivity activity){
        return activity.progressDialog;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_card);
		appContext = getApplicationContext();
		instance = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		reportUrl = getString(R.string.report_card_main_url) + "CCE/CCEReportCard_App_New?";
		// The dialog is shown before loadReport starts the page load.
		progressDialog = ProgressDialog.show(instance, "", "Please wait for a moment...");
		loadReport();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				super.onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void loadReport() {
		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// The intent must carry extras; getExtras returns null otherwise. A missing TermId falls
		// back to 0, and a missing TermName gives the title "Report Card".
		Bundle gotBasket = getIntent().getExtras();
		academicYearId = gotBasket.getString("academicyearId");
		termId = gotBasket.getInt("TermId", 0);
		getSupportActionBar().setTitle(gotBasket.getString("TermName", "Report Card"));
		// Both ids are stored as strings and parsed here. A missing key parses as 0, but a
		// non-numeric value throws NumberFormatException.
		branchSectionId = Integer.parseInt(prefs.getString("BranchSectionIDKey", "0"));
		enrollmentId = Integer.parseInt(prefs.getString("studentEnrollmentIdKey", "0"));
		webView = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// JavaScript and DOM storage are enabled for the loaded page. Zoom works by pinch without
		// the on-screen buttons.
		webSettings.setJavaScriptEnabled(true);
		webSettings.getAllowContentAccess();
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webView.setWebViewClient(new ReportCardPageClient(this));
		webView.setOnKeyListener(new ReportCardKeyListener(this));
		webView.setWebChromeClient(new ReportCardChromeClient(this));
		// With enrollment 42, year "7" and term 3, the query becomes
		// StudentEnrollmentID=42&AcademicYearID=7&TermID=3&Head=1&WithScholastic=-1. The values
		// are appended without URL encoding.
		webView.loadUrl(reportUrl + "StudentEnrollmentID=" + String.valueOf(enrollmentId) + "&AcademicYearID=" + academicYearId + "&TermID=" + String.valueOf(termId) + "&Head=1&WithScholastic=-1");
	}

}
