/*
 * Shows one concern ticket passed in through intent extras and lets the parent close it with a
 * satisfaction answer, reason and remarks. onCreate reads the extras, initViews binds and fills
 * the views, loadAttachments builds the attachment list, and loadReasons fetches the closing
 * reasons into the dropdown. onClick either checks the reason and remarks (submit) or blanks them
 * (close). Both paths run ConcernUpdateTask, which sends the user id, ticket id, satisfied flag,
 * reason and remarks and shows the server's reply in an alert. The static accessors read or write
 * fields on an instance for other code.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import app.listeners.ParentRequestsRedirectListener;
import app.listeners.SchoolApi;
import app.listeners.SatisfactionCheckListener;
import app.listeners.ReasonSelectedListener;
import app.listeners.ReasonListTypeToken;
import app.adapter.AttachmentAdapter;
import app.model.ConcernReason;
import app.utils.LoadingDialog;
import app.utils.ViewUtils;

import com.dalbenia.diskompally.model.FilePathModelClass;
import com.dalbenia.diskompally.utils.ExpandedListViewCustom;

import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

//Activiy to display Concern Request details
public class ParentConcernsDetailsActivity extends BaseActivity
        implements View.OnClickListener {

    public SharedPreferences preferences;
    public LoadingDialog loader;
    public ConnectivityManager connectivityManager;

    public Typeface typeface;
    /**
     * Static and rebuilt on each loadAttachments call; it holds at most one entry.
     */
    public static ArrayList<FilePathModelClass> attachments = new ArrayList<>();
    /**
     * reason is set through setReason or cleared by the close button; remarksInput is read from
     * the remarks box on submit.
     */
    public String createdDate, ticketNumber, serviceName, message, fileName, remarks, reason, remarksInput, status;
    public String userId;
    /**
     * serviceRequestTicketId comes from the "ServiceRequestTicketId" extra and is 0 when that
     * extra is absent.
     */
    public int serviceRequestTicketId, serviceRequestId;
    /** 1 when "yes" is checked, 0 for "no"; set by SatisfactionCheckListener, sent as IsSatisfied. */
    public int satisfied;
    /**
     * Both flags default to false when their extras are absent, which keeps the satisfaction
     * section visible for closed tickets.
     */
    public boolean isSatisfied, isZonal;
    public ArrayList<ConcernReason> reasons = new ArrayList<>();

    public ExpandedListViewCustom filePathList;
    public AttachmentAdapter attachmentAdapter;
    public TextView txv_concern_category, txv_details_of_concern,
            txv_are_you_satisfied, txv_etxt_remark, txv_reason;
    public LinearLayout ll_satisfactory;
    public RadioGroup rgp_confirmation;
    public RadioButton rbtn_yes, rbtn_no;
    public Spinner spn_reasons;
    public EditText edt_remark;
    public Button btn_submit, btn_close_concern;

    /**
     * Set in onCreate and passed to ViewUtils.showError by ReasonsFetchTask; ConcernUpdateTask has
     * its own field with this name.
     */
    public static AppCompatActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_concern_details);
        activity = this;
        typeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        // userId stays null when the key is not saved; the update task then fails in parseInt and
        // shows the error view.
        userId = preferences.getString("UseridKey", userId);
        loader = new LoadingDialog(activity, R.drawable.spinner_loading_imag);
        // Extras are required: a null bundle, or null "Status" or "FileName" values, throw in the
        // steps below.
        Bundle bundle = getIntent().getExtras();
        createdDate = bundle.getString("CreatedDate");
        ticketNumber = bundle.getString("TicketNumber");
        serviceName = bundle.getString("ServiceName");
        message = bundle.getString("Message");
        fileName = bundle.getString("FileName");
        remarks = bundle.getString("Remarks");
        isSatisfied = bundle.getBoolean("IsSatisfied");
        isZonal = bundle.getBoolean("IsZonal");
        status = bundle.getString("Status");
        serviceRequestTicketId = bundle.getInt("ServiceRequestTicketId");
        // set up the action bar with date and ticket number
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(createdDate);
        getSupportActionBar().setSubtitle(ticketNumber);
        // initViews must run before loadAttachments and loadReasons, because those use
        // filePathList and spn_reasons.
        initViews();
        loadAttachments();
        // API 23 and above only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestStoragePermissions is inherited from BaseActivity and is called only on API
            // 23 and above.
            requestStoragePermissions();
        }
        // load reasons drop down options
        loadReasons();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Intent resultIntent = new Intent();
            // The back key returns result code 565 with an empty intent and plays the
            // left_in/right_out transition.
            setResult(565, resultIntent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }
        return false;
    }

    public final void initViews() {
        filePathList = findViewById(R.id.listview_event_filepath);
        txv_concern_category = findViewById(R.id.txv_concern_category);
        txv_details_of_concern = findViewById(R.id.txv_details_of_concern);
        txv_etxt_remark = findViewById(R.id.txv_remarks);
        txv_are_you_satisfied = findViewById(R.id.txv_are_you_satisfied);
        txv_reason = findViewById(R.id.txv_reason);
        ll_satisfactory = findViewById(R.id.ll_satisfactory);
        rgp_confirmation = findViewById(R.id.rgp_yes_no);
        rbtn_yes = findViewById(R.id.rbtn_yes);
        rbtn_no = findViewById(R.id.rbtn_no);
        spn_reasons = findViewById(R.id.spn_reasons);
        edt_remark = findViewById(R.id.edt_remarks);
        btn_submit = findViewById(R.id.btn_submit);
        btn_close_concern = findViewById(R.id.btn_close_concern);
        txv_concern_category.setTypeface(typeface);
        txv_details_of_concern.setTypeface(typeface);
        txv_etxt_remark.setTypeface(typeface);
        txv_are_you_satisfied.setTypeface(typeface);
        txv_reason.setTypeface(typeface);
        edt_remark.setTypeface(typeface);
        btn_submit.setTypeface(typeface);
        btn_close_concern.setTypeface(typeface);
        // Html.fromHtml renders any markup in the text; a null or empty value hides the view.
        if (serviceName != null && serviceName.length() > 0) {
            txv_concern_category.setText(Html.fromHtml(serviceName));
            txv_concern_category.setVisibility(View.VISIBLE);
        } else
            txv_concern_category.setVisibility(View.GONE);
        if (message != null && message.length() > 0) {
            txv_details_of_concern.setText(Html.fromHtml(message));
            txv_details_of_concern.setVisibility(View.VISIBLE);
        } else
            txv_details_of_concern.setVisibility(View.GONE);
        if (remarks != null && remarks.length() > 0) {
            // Joining the rendered text to the "Remarks:" heading turns it into a plain string.
            txv_etxt_remark.setText("Remarks:\n" + Html.fromHtml(remarks));
            txv_etxt_remark.setVisibility(View.VISIBLE);
        } else
            txv_etxt_remark.setVisibility(View.GONE);
        btn_submit.setOnClickListener(this);
        btn_close_concern.setOnClickListener(this);
        // The group listener is attached before rbtn_yes is checked, so it also sees the initial
        // "yes".
        rgp_confirmation.setOnCheckedChangeListener(new SatisfactionCheckListener(this));
        spn_reasons.setOnItemSelectedListener(new ReasonSelectedListener(this));
        rbtn_yes.setChecked(true);

        // satisfaction section only for closed tickets that are neither satisfied nor zonal
        if (!status.equalsIgnoreCase("Closed") || isSatisfied || isZonal) {
            ll_satisfactory.setVisibility(View.GONE);
        } else {
            ll_satisfactory.setVisibility(View.VISIBLE);
        }
    }

    public void loadAttachments() {
        // A new list each call keeps a repeated load from adding the same file twice.
        attachments = new ArrayList<>();
        if (fileName.length() > 0) {
            // Backslashes become slashes and spaces become %20, so "docs\my file.pdf" becomes
            // "docs/my%20file.pdf" with "my%20file.pdf" as the part after the last slash.
            fileName = fileName.replace("\\", "/");
            fileName = fileName.replace(" ", "%20");
            String shownName = fileName.substring(
                    fileName.lastIndexOf("/") + 1,
                    fileName.length());
            FilePathModelClass attachmentItem = new FilePathModelClass();
            // The short name goes into path and the full converted path into name.
            attachmentItem.setPath(shownName);
            attachmentItem.setName(fileName);
            attachments.add(attachmentItem);
        }
        // The adapter is attached only when there is an attachment; otherwise the list keeps no
        // adapter.
        if (attachments.size() > 0) {
            attachmentAdapter = new AttachmentAdapter(ParentConcernsDetailsActivity.this, attachments);
            filePathList.setAdapter(attachmentAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_submit) {
            // Remarks are trimmed, so input made only of spaces counts as empty.
            remarksInput = edt_remark.getText().toString().trim();
            // close concern ticket validations
            if (reason == null || reason.length() <= 0) {
                Toast.makeText(getApplicationContext(), "Please select reason", Toast.LENGTH_SHORT).show();
                return;
            }
            if (remarksInput.length() <= 0) {
                Toast.makeText(getApplicationContext(), "Please enter remarks", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (view == btn_close_concern) {
            // close the ticket without reason and remarks
            reason = "";
            remarksInput = "";
        } else {
            // Clicks from any other view do nothing.
            return;
        }
        // update the concern ticket
        submitConcernUpdate();
    }

    public final void loadReasons() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same three-part network check as loadReasons; without a connection nothing is sent.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // start fetch reasons task
            new ParentConcernsDetailsActivity.ReasonsFetchTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void submitConcernUpdate() {
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // start concern ticket update task
            new ParentConcernsDetailsActivity.ConcernUpdateTask().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getReason(ParentConcernsDetailsActivity parentConcernsDetailsActivity) {
        return parentConcernsDetailsActivity.reason;
    }

    /**
     * Stores the reason on the given instance and returns that same value.
     */
    public static String setReason(ParentConcernsDetailsActivity parentConcernsDetailsActivity, String reason) {
        parentConcernsDetailsActivity.reason = reason;
        return reason;
    }

    public static String getRemarksInput(ParentConcernsDetailsActivity parentConcernsDetailsActivity) {
        return parentConcernsDetailsActivity.remarksInput;
    }

    public static LoadingDialog getLoader(ParentConcernsDetailsActivity parentConcernsDetailsActivity) {
        return parentConcernsDetailsActivity.loader;
    }

    public static String getUserId(ParentConcernsDetailsActivity parentConcernsDetailsActivity) {
        return parentConcernsDetailsActivity.userId;
    }

    //Task that fetches the reasons for closing ticket from server to populate in dropdown
    public class ReasonsFetchTask extends AsyncTask<String, String, String> {
        public SoapObject response;

        @Override
        public void onPreExecute() {
            getLoader(ParentConcernsDetailsActivity.this).show();
        }

        @Override
        public String doInBackground(String... url) {
            try {
                // Exceptions are only logged, leaving response null so onPostExecute shows the
                // error view.
                response = SchoolApi.getServiceRequestReasons(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (getLoader(ParentConcernsDetailsActivity.this).isShowing())
                getLoader(ParentConcernsDetailsActivity.this).dismiss();
            try {
                if (response != null) {
                    if (response.getProperty("Get_ServiceRequestReasonsResult") != null) {
                        final String concern = response.getProperty("Get_ServiceRequestReasonsResult").toString();
                        reasons.clear();
                        Gson g = new Gson();
                        Type listType = new ReasonListTypeToken(this).getType();
                        // The parsed list replaces reasons, and ArrayAdapter shows each
                        // ConcernReason's toString text in a customlayout row.
                        reasons = (ArrayList<ConcernReason>) g.fromJson(concern, listType);
                        // Add all reasons to dropdown
                        ArrayAdapter<ConcernReason> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.customlayout, reasons);
                        spn_reasons.setAdapter(adapter);
                    } else {
                        ViewUtils.showError(activity);
                    }
                } else {
                    ViewUtils.showError(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parsing or adapter failure closes the screen after the toast.
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    //Task that calls server side services to update Concern Ticket with closure reason and other details
    public class ConcernUpdateTask extends AsyncTask<String, String, String> {
        public SoapObject response;
        /**
         * This field hides the outer static activity inside the task and is what showError
         * receives here.
         */
        public ParentConcernsDetailsActivity activity = ParentConcernsDetailsActivity.this;

        @Override
        public void onPreExecute() {
            getLoader(ParentConcernsDetailsActivity.this).show();
        }

        @Override
        public String doInBackground(String... url) {
            try {
                // userId must be a numeric string; null or non-numeric text makes parseInt throw,
                // which is caught and leaves response null.
                response = SchoolApi.updateServiceTicket(getApplicationContext(), Integer.parseInt(getUserId(ParentConcernsDetailsActivity.this)), serviceRequestTicketId, satisfied, getReason(ParentConcernsDetailsActivity.this), getRemarksInput(ParentConcernsDetailsActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            if (getLoader(ParentConcernsDetailsActivity.this).isShowing())
                getLoader(ParentConcernsDetailsActivity.this).dismiss();
            try {
                if (response != null) {
                    if (response.getProperty("Update_ServiceTicketResult") != null) {
                        // The server's reply text is shown exactly as received.
                        String messageString = response.getProperty("Update_ServiceTicketResult").toString();
                        //show an alert with the reply got from server
                        AlertDialog.Builder builder = new AlertDialog.Builder(ParentConcernsDetailsActivity.this);
                        builder.setMessage(messageString);
                        // OK is handled by ParentRequestsRedirectListener, which gets this task;
                        // setCancelable(false) makes OK the only way to close the dialog.
                        builder.setPositiveButton("OK", new ParentRequestsRedirectListener(this));
                        builder.setCancelable(false);
                        Dialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        ViewUtils.showError(activity);
                    }
                } else {
                    ViewUtils.showError(activity);
                }
            } catch (Exception e) {
                // Any failure while reading the reply ends with a toast and finish, just as in
                // ReasonsFetchTask.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
