/*
 * Shows a student's evaluation report card as a web page. onCreate builds the base address from a
 * string resource, shows a progress dialog and calls loadReportCard. loadReportCard reads the term
 * and evaluation from intent extras and the section, enrollment and academic-year ids from
 * preferences. It enables JavaScript, DOM storage and pinch zoom, attaches page, key and chrome
 * listeners that receive this activity, and loads the address with the ids as query parameters.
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

import app.listeners.EvaluationChromeClient;
import app.listeners.EvaluationKeyListener;
import app.listeners.EvaluationPageClient;

public class EvaluationReportCardActivity extends AppCompatActivity {


    public String reportUrl = "";

    public WebView webView;
    public ProgressDialog progressDialog;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_card);
        context = getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        reportUrl = getString(R.string.report_card_main_url);
        // The path ends in "?" so loadReportCard can append the query parameters directly.
        reportUrl = reportUrl + "CCE/CCEEvaluationReportCard_App?";

        // Nothing in this class dismisses the dialog; getProgressDialog makes it reachable from
        // code that holds the activity.
        progressDialog = ProgressDialog.show(EvaluationReportCardActivity.this, "", "Please wait for a moment...");

        loadReportCard();
    }

    public final void loadReportCard() {

        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        int branchSectionId, studentEnrollmentId, academicYearId;
        // Missing extras default to term 0 and evaluation "0".
        int TermId = bundle.getInt("TermId", 0);
        String EvaluationId = bundle.getString("EvaluationId", "0");
        getSupportActionBar().setTitle(bundle.getString("TermName", "Evaluation Report Card"));

        String evaluationType = bundle.getString("Evaluation", "");
        getSupportActionBar().setSubtitle(evaluationType);
        // Defaults of "0" make parseInt return 0 when a key is absent. A non-numeric stored value
        // throws here, and nothing in this method catches it.
        branchSectionId = Integer.parseInt(prefs.getString("BranchSectionIDKey", "0"));
        studentEnrollmentId = Integer.parseInt(prefs.getString("studentEnrollmentIdKey", "0"));
        academicYearId = Integer.parseInt(prefs.getString("AcademicyearIdKey", "0"));
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setWebViewClient(new EvaluationPageClient(EvaluationReportCardActivity.this));
        webView.setOnKeyListener(new EvaluationKeyListener(EvaluationReportCardActivity.this));
        webView.setWebChromeClient(new EvaluationChromeClient(EvaluationReportCardActivity.this));
        // For enrollment 15, year 3, term 2 and evaluation "7" this appends
        // "StudentEnrollmentID=15&AcademicYearID=3&TermID=2&EvaluationID=7&Head=1&WithScholastic=-1".
        // EvaluationId goes in as given, without URL encoding.
        reportUrl = reportUrl + "StudentEnrollmentID=" + String.valueOf(studentEnrollmentId) + "&AcademicYearID=" + String.valueOf(academicYearId) + "&TermID=" + String.valueOf(TermId) + "&EvaluationID=" + EvaluationId + "&Head=1&WithScholastic=-1";

        webView.loadUrl(reportUrl);
    }

    public static ProgressDialog getProgressDialog(EvaluationReportCardActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Calls the superclass back handling directly rather than this class's own
                // onBackPressed.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
