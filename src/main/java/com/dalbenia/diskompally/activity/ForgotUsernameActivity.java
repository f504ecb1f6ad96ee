/*
 * Lets a parent recover a username in two steps against the school SOAP service. First, the mobile
 * number and student date of birth are sent to CheckDetailsTask, which reads the father's or
 * mother's registered email and a user id from the JSON reply. It then reveals the email field and
 * the send button and hides the check button. Second, SendUsernameTask posts the stored email and
 * user id and shows the server's reply in the custom alert. Whose OK finishes the activity is
 * decided by closeOnAlertOk. The send step depends on pendingEmail and userId from a successful
 * check, and the button visibility enforces that order.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.AlertDialog;

import app.listeners.SchoolApi;
import app.listeners.DialogOkListener;
import app.utils.ActivityUtils;
import app.utils.LoadingDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.ksoap2.serialization.SoapObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handles the three buttons, the DOB field and the alert's OK text by comparing the
 * clicked view against the stored references; onDateSet receives the chosen DOB from the picker.
 */
public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{

    public Button sendUsernameButton;
    public Button backToLoginButton;
    public Button checkDetailsButton;
    public EditText parentMobileInput;
    public EditText studentDobInput;
    public EditText parentEmailInput;
    public TextInputLayout parentEmailLayout;

    public LoadingDialog progressLoader;
    public Typeface typeface;

    /**
     * Copied from the inputs on the UI thread just before a task is started, then read by that
     * task's doInBackground.
     */
    public String parentMobile;
    public String studentDob;
    public String parentEmail;
    /**
     * Email picked by the check step (father's if usable, else mother's); the send step posts this
     * value, not the text typed into the email field, and it stays empty until a check finds an
     * email.
     */
    public String pendingEmail = "";
    /**
     * Taken from the first row of the check reply, even when neither parent email turns out to be
     * usable.
     */
    public int userId;

    //DatePicker
    public Calendar calendar = Calendar.getInstance();
    /**
     * Kept so onDateSet can accept callbacks from the picker this activity last showed and ignore
     * any other dialog.
     */
    public DatePickerDialog datePickerDialog;

    public Dialog alertDialog;
    public TextView alertText;
    public TextView okAlertText;
    /**
     * True only after a send reply is shown, so tapping OK then closes the screen; check errors
     * set it false so the user stays to correct the input.
     */
    public boolean closeOnAlertOk = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        // Keeps the soft keyboard hidden when the screen gains focus; the DOB field opens a picker
        // instead of taking typed text.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");

        int currentapiVersion = Build.VERSION.SDK_INT;
        // Must be loaded before initViews, which applies it to the buttons and inputs.
        typeface=Typeface.createFromAsset(getAssets(), "Calibri.ttf");
        initViews();
    }

    public final void initViews() {
        sendUsernameButton = (Button) findViewById(R.id.btn_send_username);
        checkDetailsButton = (Button)findViewById(R.id.btn_check_details);
        backToLoginButton = (Button) findViewById(R.id.btn_back_to_login);

        parentMobileInput = (EditText)findViewById(R.id.edt_father_mother_mobile);
        studentDobInput = (EditText)findViewById(R.id.edt_student_dob);
        parentEmailInput = (EditText)findViewById(R.id.edt_father_mother_email);
        parentEmailLayout = (TextInputLayout)findViewById(R.id.til_father_mother_email);

        sendUsernameButton.setOnClickListener(this);
        checkDetailsButton.setOnClickListener(this);
        backToLoginButton.setOnClickListener(this);
        studentDobInput.setOnClickListener(this);

        sendUsernameButton.setTypeface(typeface);
        backToLoginButton.setTypeface(typeface);
        parentMobileInput.setTypeface(typeface);
        studentDobInput.setTypeface(typeface);
        parentEmailInput.setTypeface(typeface);

        //ProgressLoader
        progressLoader =new LoadingDialog(this,R.drawable.spinner_loading_imag);

        //Alert Dialog
        alertDialog=new Dialog(this,R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.dimAmount=5.0f;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The custom alert's OK text is routed through onClick, where closeOnAlertOk decides
        // whether dismissing it also finishes the activity.
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCanceledOnTouchOutside(true);
        alertText=(TextView)alertDialog.findViewById(R.id.alert_text);
        okAlertText=(TextView)alertDialog.findViewById(R.id.ok_alert_dialog);
        okAlertText.setOnClickListener(this);

        // Starts in the check step: only the mobile and DOB inputs and the check button are shown
        // until a check reply supplies an email.
        parentEmailLayout.setVisibility(View.GONE);
        sendUsernameButton.setVisibility(View.GONE);
        checkDetailsButton.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the action bar's up arrow as a back press.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view == sendUsernameButton) {
            parentMobile = parentMobileInput.getText().toString().trim();
            studentDob = studentDobInput.getText().toString().trim();
            parentEmail = parentEmailInput.getText().toString().trim();
            // Each field must be non-empty after trimming and must not be the literal text "null"
            // in any letter case, so an input of "NULL" counts as missing.
            if(parentMobile != null && parentMobile.length() > 0 && !parentMobile.equalsIgnoreCase("null") &&
                    studentDob != null && studentDob.length() > 0 && !studentDob.equalsIgnoreCase("null") &&
                    parentEmail != null && parentEmail.length() > 0 && !parentEmail.equalsIgnoreCase("null")) {
                // Mobile format is checked before email format, so when both are malformed only
                // "Enter Valid Mobile No" is shown.
                if(ActivityUtils.isValidMobile(parentMobile)) {
                    if(ActivityUtils.isValidEmail(parentEmail)) {
                        startSendUsername();
                    } else {
                        Toast.makeText(getApplicationContext(),"Enter Valid Email",Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),"Enter Valid Mobile No",Toast.LENGTH_LONG).show();
                }
            } else if(parentMobile == null || parentMobile.length() == 0 || parentMobile.equalsIgnoreCase("null")) {
                Toast.makeText(getApplicationContext(),"Enter Father/Mother Mobile No",Toast.LENGTH_LONG).show();
            } else if(studentDob == null || studentDob.length() == 0 || studentDob.equalsIgnoreCase("null")) {
                Toast.makeText(getApplicationContext(),"Enter Student DOB",Toast.LENGTH_LONG).show();
            } else if(parentEmail == null || parentEmail.length() == 0 || parentEmail.equalsIgnoreCase("null")) {
                Toast.makeText(getApplicationContext(),"Enter Father/Mother Email",Toast.LENGTH_LONG).show();
            }
        } else if (view == checkDetailsButton) {
            // The check step reads only mobile and DOB, because the email field is still hidden at
            // this point.
            parentMobile = parentMobileInput.getText().toString().trim();
            studentDob = studentDobInput.getText().toString().trim();
            if(parentMobile != null && parentMobile.length() > 0 && !parentMobile.equalsIgnoreCase("null") &&
                    studentDob != null && studentDob.length() > 0 && !studentDob.equalsIgnoreCase("null")) {
                if(ActivityUtils.isValidMobile(parentMobile)) {
                    startCheckDetails();
                } else {
                    Toast.makeText(getApplicationContext(),"Enter Valid Mobile No",Toast.LENGTH_LONG).show();
                }
            } else if(parentMobile == null || parentMobile.length() == 0 || parentMobile.equalsIgnoreCase("null")) {
                Toast.makeText(getApplicationContext(),"Enter Father/Mother Mobile No",Toast.LENGTH_LONG).show();
            } else if(studentDob == null || studentDob.length() == 0 || studentDob.equalsIgnoreCase("null")) {
                Toast.makeText(getApplicationContext(),"Enter Student DOB",Toast.LENGTH_LONG).show();
            }
        } else if (view == backToLoginButton) {
            Intent i = new Intent();
            setResult(565, i);
            finish();
            // Called after finish so the slide animation applies to this activity's exit.
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }
        else if(view == okAlertText){
            if(alertDialog!=null&&alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            // Closes the screen only when the alert carried a send reply; a check error leaves the
            // form open for another attempt.
            if(closeOnAlertOk)
            {
                finish();
            }
        }
        else if(view == studentDobInput)
        {
            // Tapping the DOB field opens the picker, which writes the formatted date back through
            // onDateSet.
            showDatePicker();
        }
    }

    public final void startCheckDetails() {
        ConnectivityManager connec = (ConnectivityManager) ForgotUsernameActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The task is started only with a connected active network; otherwise just a short toast
        // appears and no request is made.
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) {
            CheckDetailsTask checkDetailsTask = new CheckDetailsTask();
            checkDetailsTask.execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public final void startSendUsername (){
        ConnectivityManager connec = (ConnectivityManager) ForgotUsernameActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec.getActiveNetworkInfo() != null && connec.getActiveNetworkInfo().isAvailable() && connec.getActiveNetworkInfo().isConnected()) {
            SendUsernameTask sendUsernameTask = new SendUsernameTask();
            sendUsernameTask.execute();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessors through which the inner tasks reach the activity's dialogs and views, each
     * simply returning the matching field of the given activity.
     */
    public static void showMessage(ForgotUsernameActivity a,String s)
    {
        a.showMessageDialog(s);
    }
    public static LoadingDialog getProgressLoader(ForgotUsernameActivity a)
    {
        return a.progressLoader;
    }
    public static EditText getParentEmailInput(ForgotUsernameActivity a)
    {
        return a.parentEmailInput;
    }
    public static TextInputLayout getParentEmailLayout(ForgotUsernameActivity a)
    {
        return a.parentEmailLayout;
    }
    public static Button getSendUsernameButton(ForgotUsernameActivity a)
    {
        return a.sendUsernameButton;
    }
    public static Button getCheckDetailsButton(ForgotUsernameActivity a)
    {
        return a.checkDetailsButton;
    }
    public static TextView getAlertText(ForgotUsernameActivity a)
    {
        return a.alertText;
    }
    public static Dialog getAlertDialog(ForgotUsernameActivity a)
    {
        return a.alertDialog;
    }

    /**
     * A non-cancelable theme-styled dialog with one positive button whose handling is delegated to
     * DialogOkListener for this activity; the tasks use it for network failures.
     */
    public final void showMessageDialog(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder((new ContextThemeWrapper(this, R.style.MyDialogTheme)));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new DialogOkListener(this));
        builder.show();
    }

    /**
     * Runs the check request off the UI thread; the SOAP reply is kept in the response field
     * rather than returned, and onPostExecute parses it on the UI thread.
     */
    public class CheckDetailsTask extends AsyncTask<String, String, String> {
        public SoapObject response;
        @Override
        public void onPreExecute() {
            getProgressLoader(ForgotUsernameActivity.this).show();
        }
        @Override
        public String doInBackground(String... params) {
            try {
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                // Parses the displayed DOB text (dd MMM yyyy, US month names) back into a Date and
                // reformats it as MM/dd/yyyy for the service; if this or the call throws, response
                // stays null and the network-error dialog is shown.
                String getdate = sdf2.format(new Date(studentDob).getTime());
                response = SchoolApi.getEmailForUserDataApp(getApplicationContext(), parentMobile, getdate);
            }catch (Exception e){
                e.printStackTrace();
            }
            // The result is always null; onPostExecute reads the response field instead.
            return null;
        }
        @Override
        public void onPostExecute(String result) {
            // The loader is dismissed before any parsing, so it goes away even when the reply
            // fails to parse.
            if(getProgressLoader(ForgotUsernameActivity.this) != null && getProgressLoader(ForgotUsernameActivity.this).isShowing()){
                getProgressLoader(ForgotUsernameActivity.this).dismiss();
            }
            if(response!=null) {
                try {
                    if (response.getProperty("GetEmailForUserData_AppResult") != null){
                        String receiveData = response.getProperty("GetEmailForUserData_AppResult").toString();
                        JSONObject jsonObject = new JSONObject(receiveData);
                        // A bit value other than 1, or an empty data11 array, is treated as a
                        // mismatch and shows "Invalid details" in the custom alert.
                        if(jsonObject.getInt("bit") == 1) {
                            JSONArray jsonArray11 = jsonObject.getJSONArray("data11");
                            if(jsonArray11.length() > 0){
                                // Only the first row is used; a missing FatherEmailID,
                                // MotherEmailID or UserID key throws, which the catch below prints
                                // with no message to the user.
                                JSONObject jsonObject1 = jsonArray11.getJSONObject(0);
                                String fatherEmailId = jsonObject1.getString("FatherEmailID");
                                String motherEmailId = jsonObject1.getString("MotherEmailID");
                                userId = jsonObject1.getInt("UserID");

                                // The father's email wins when usable; for example, FatherEmailID
                                // "null" with a non-empty MotherEmailID fills the field with the
                                // mother's address instead.
                                if(fatherEmailId != null && fatherEmailId.length() > 0 && !fatherEmailId.equalsIgnoreCase("null")) {
                                    getParentEmailInput(ForgotUsernameActivity.this).setText(fatherEmailId);
                                    getParentEmailLayout(ForgotUsernameActivity.this).setVisibility(View.VISIBLE);
                                    getSendUsernameButton(ForgotUsernameActivity.this).setVisibility(View.VISIBLE);
                                    getCheckDetailsButton(ForgotUsernameActivity.this).setVisibility(View.GONE);

                                    pendingEmail = fatherEmailId;
                                }
                                else if(motherEmailId != null && motherEmailId.length() > 0 && !motherEmailId.equalsIgnoreCase("null")) {
                                    getParentEmailInput(ForgotUsernameActivity.this).setText(motherEmailId);
                                    getParentEmailLayout(ForgotUsernameActivity.this).setVisibility(View.VISIBLE);
                                    getSendUsernameButton(ForgotUsernameActivity.this).setVisibility(View.VISIBLE);
                                    getCheckDetailsButton(ForgotUsernameActivity.this).setVisibility(View.GONE);

                                    pendingEmail = motherEmailId;
                                }
                                else {
                                    // Neither email is usable, so the form stays in the check step
                                    // with the check button still visible.
                                    closeOnAlertOk=false;
                                    getAlertText(ForgotUsernameActivity.this).setText("Father/Mother email not registered");
                                    getAlertDialog(ForgotUsernameActivity.this).show();
                                }
                            } else{
                                closeOnAlertOk=false;
                                getAlertText(ForgotUsernameActivity.this).setText("Invalid details");
                                getAlertDialog(ForgotUsernameActivity.this).show();
                            }
                        } else{
                            closeOnAlertOk=false;
                            getAlertText(ForgotUsernameActivity.this).setText("Invalid details");
                            getAlertDialog(ForgotUsernameActivity.this).show();
                        }
                    }
                    else{
                        // Reached when the reply object has no result property; a null reply is
                        // handled separately below.
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // A null response covers both a failed connection and any exception caught in
                // doInBackground.
                showMessage(ForgotUsernameActivity.this,"A network error occurred while communicating with the server. Please try again!");
            }
        }
    }

    /**
     * Sends pendingEmail and userId from the earlier check; the server's reply text is shown
     * unchanged in the custom alert.
     */
    public class SendUsernameTask extends AsyncTask<String, String, String> {
        public SoapObject response;
        @Override
        public void onPreExecute() {
            getProgressLoader(ForgotUsernameActivity.this).show();
        }
        @Override
        public String doInBackground(String... params) {
            try {
                response = SchoolApi.sendEmailForUserDataApp(getApplicationContext(), pendingEmail, userId);
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(String result) {
            if(getProgressLoader(ForgotUsernameActivity.this) != null && getProgressLoader(ForgotUsernameActivity.this).isShowing()){
                getProgressLoader(ForgotUsernameActivity.this).dismiss();
            }
            if(response!=null) {
                try {
                    if (response.getProperty("SentEmailForUserData_AppResult") != null){
                        String receiveData = response.getProperty("SentEmailForUserData_AppResult").toString();
                        // Set before showing the alert so tapping its OK finishes the activity
                        // after a send reply.
                        closeOnAlertOk=true;
                        getAlertText(ForgotUsernameActivity.this).setText(receiveData);
                        getAlertDialog(ForgotUsernameActivity.this).show();
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                showMessage(ForgotUsernameActivity.this,"A network error occurred while communicating with the server. Please try again!");
            }
        }
    }
    public final void showDatePicker() {
        // The picker opens on the date held in calendar, which is the current date at first and
        // the last chosen DOB afterwards.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar calend = Calendar.getInstance();
        // The latest selectable day is the same day and month one year before today, so no DOB
        // within the past year can be picked.
        calend.set(Calendar.YEAR, calend.get(Calendar.YEAR)-1);
        datePickerDialog.setMaxDate(calend);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.setAccentColor(Color.parseColor("#009688"));
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, matching Calendar.MONTH, so it is stored without adjustment.
        if (view == datePickerDialog) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDobField();
        }
    }

    public final void updateDobField() {
        String myFormat = "dd MMM yyyy";
        // Locale.US fixes English month abbreviations, the form CheckDetailsTask later parses back
        // into a Date.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        studentDobInput.setText(sdf.format(calendar.getTime()));
    }
}
