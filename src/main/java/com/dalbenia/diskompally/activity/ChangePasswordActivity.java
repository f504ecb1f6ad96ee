/*
 * Lets a signed-in user change their password. onCreate reads the stored user and enrollment ids
 * from shared preferences, and initViews prefills the username from the local profile database and
 * builds the loading dialog and the custom result dialog. onClick checks the four fields in order
 * and stops at the first one that is blank or holds the literal text "null", showing a toast.
 * Otherwise checkNetworkAndSubmit starts ChangePasswordTask, but only on a connected network. The
 * task shows the server's reply text in the result dialog and keeps it in resultMessage, so a
 * later OK tap can tell a success reply from any other.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.db.SchoolDatabaseHelper;
import app.listeners.DialogOkListener;
import app.listeners.SchoolApi;

import androidx.appcompat.app.AlertDialog;

import app.utils.LoadingDialog;

import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import org.ksoap2.serialization.SoapObject;

public class ChangePasswordActivity extends AppCompatActivity implements
        View.OnClickListener {
    public TextView usernameField;
    public ShowHidePasswordEditText oldPasswordField,
            newPasswordField, confirmPasswordField;
    public String username, oldPassword, newPassword, confirmPassword,
            userId, enrollmentId, storedUsername;
    public SchoolDatabaseHelper dbHelper;

    /**
     * Set true as each field passes its check; an early return on any failed check means
     * submission is reached only after all four pass.
     */
    public boolean submitted;
    public LoadingDialog loadingDialog;
    public Context appContext;
    public Button submitButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ConnectivityManager connectivityManager;
    public Dialog alertDialog;
    public TextView alertTextView, okButton;
    public AppCompatActivity activity;
    /**
     * Last reply text from the server, compared with successMessage when the result dialog's OK is
     * tapped.
     */
    public String resultMessage = "";
    /**
     * The server reply must equal this text, ignoring case, for the OK button to log the user out.
     */
    public String successMessage = "Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";
    public Typeface typeface;

    @Override
    public void onClick(View view) {

        if (view == submitButton) {
            username = usernameField.getText().toString();
            oldPassword = oldPasswordField.getText().toString();
            newPassword = newPasswordField.getText().toString();
            confirmPassword = confirmPasswordField.getText().toString();

            // A field counts as missing when its text is empty or is the literal word "null"; the
            // first missing field shows its toast and stops the submit.
            if ((username.length() > 0) && (username != null)
                    && !(username.equals("")) && !(username.equals("null"))) {
                submitted = true;
            } else {
                Toast toast = Toast.makeText(appContext,
                        "Enter Valid Username", Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            if ((oldPassword.length() > 0) && (oldPassword != null)
                    && !(oldPassword.equals("")) && !(oldPassword.equals("null"))) {
                submitted = true;
            } else {
                Toast toast = Toast.makeText(appContext, "Enter Old Password",
                        Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            if ((newPassword.length() > 0) && (newPassword != null)
                    && !(newPassword.equals("")) && !(newPassword.equals("null"))) {
                submitted = true;
            } else {
                Toast toast = Toast.makeText(appContext, "Enter New Password",
                        Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            if ((confirmPassword.length() > 0) && (confirmPassword != null)
                    && !(confirmPassword.equals("")) && !(confirmPassword.equals("null"))) {
                submitted = true;
            } else {
                Toast toast = Toast.makeText(appContext,
                        "Enter Confirm New Password", Toast.LENGTH_LONG);
                toast.show();
                return;
            }


            // Reached only after all four checks have passed.
            if (submitted) {
                checkNetworkAndSubmit();
            }
        }

        // OK button of the result dialog built in initViews.
        if (view == okButton) {

            alertDialog.dismiss();
            // Only a success reply logs the user out; any other reply just closes the dialog so
            // the user can correct the fields and submit again.
            if (resultMessage.equalsIgnoreCase(successMessage)) {
                prefsEditor.putBoolean("isloggedin", false);
                // commit writes synchronously, so the logged-in flag is already false when
                // LoginActivity starts.
                prefsEditor.commit();
                Intent login = new Intent(appContext, LoginActivity.class);
                login.putExtra("From",
                        "FromSplash");
                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // MenuHomeActivity keeps a static reference to its instance; finishing it stops
                // Back from returning to the home screen after logout.
                if (MenuHomeActivity.activity != null) {
                    MenuHomeActivity.activity.finish();
                }
                startActivity(login);
                finish();
            }
        }

    }

    /**
     * Builds a themed alert that cannot be cancelled, with a single positive button handled by
     * DialogOkListener; the task uses it when no server response arrived.
     */
    public final void showAlert(String errmsg) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.MyDialogTheme));
        dialogBuilder.setMessage(errmsg);
        dialogBuilder.setCancelable(false);

        dialogBuilder.setPositiveButton(android.R.string.yes,
                new DialogOkListener(
                        this));

        dialogBuilder.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        appContext = getApplicationContext();
        // Same preferences file that DeliveryAddressListActivity reads for studentEnrollmentIdKey.
        prefs = appContext.getSharedPreferences("", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The fallback is the field's current value, which is still null on a fresh instance.
        userId = prefs.getString("UseridKey", userId);

        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        enrollmentId = prefs.getString("studentEnrollmentIdKey",
                enrollmentId);

        dbHelper = new SchoolDatabaseHelper(appContext);

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        typeface = Typeface.createFromAsset(appContext.getAssets(),
                "Calibri.ttf");

        // Must run last, because it reads dbHelper, userId, enrollmentId and typeface, which are
        // all set above.
        initViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar Up arrow behaves exactly like the Back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        // Closes the spinner when the screen leaves the foreground; loadingDialog is created in
        // initViews during onCreate.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Sends the field values that onClick captured. Any exception in the background call leaves
     * response null, which onPostExecute treats as a network error.
     */
    public class ChangePasswordTask extends AsyncTask<String, String, String> {

        public SoapObject response;

        @Override
        public String doInBackground(String... arg0) {

            try {

                response = SchoolApi.changePasswordRequest(appContext, username,
                        oldPassword, newPassword, confirmPassword);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String feed) {
            // A null response means the call failed or threw, so the generic network alert is
            // shown instead of the result dialog.
            if (response != null) {
                try {

                    // A reply without the result property gets the "Enter Valid Details" toast,
                    // and resultMessage keeps its previous value.
                    if (response.getProperty("ChangepasswordRequestResult") != null) {

                        String resultmsg = response.getProperty(
                                "ChangepasswordRequestResult").toString();

                        resultMessage = resultmsg;

                        alertTextView.setText(resultmsg);
                        alertDialog.show();

                    } else {
                        Toast toast = Toast.makeText(appContext, "Enter Valid Details", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showAlert("A network error occurred while communicating with the server. Please check your internet connection!");
            }

            // Runs on every path, including the failure alert and caught parsing errors, so the
            // spinner never stays up.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the spinner appears before the
            // request starts.
            loadingDialog.show();
        }

    }

    /**
     * Reads column index 27 from the profile rows matching userId and enrollmentId. If several
     * rows match, the last row's value wins; if none match, storedUsername stays null.
     */
    public final void loadStoredUsername() {
        Cursor enrollmentIdCursor = dbHelper.queryProfile(userId, enrollmentId);

        if (enrollmentIdCursor.getCount() != 0) {
            if (enrollmentIdCursor.moveToFirst()) {
                do {
                    storedUsername = enrollmentIdCursor.getString(27);
                } while (enrollmentIdCursor.moveToNext());
            }

        }
        enrollmentIdCursor.close();

    }

    /**
     * All three checks must pass on the active network; if there is no active network at all,
     * getActiveNetworkInfo returns null and only the toast appears.
     */
    public final void checkNetworkAndSubmit() {

        connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            ChangePasswordTask changePasswordTask = new ChangePasswordTask();
            changePasswordTask.execute();

        } else {
            Toast toast = Toast.makeText(appContext,
                    "Check your Network Connection", Toast.LENGTH_SHORT);
            toast.show();

        }
    }

    public final void initViews() {
        // Runs before the views are bound so that storedUsername is ready for the prefill below.
        loadStoredUsername();

        usernameField = (TextView) findViewById(R.id.username_et);
        oldPasswordField = (ShowHidePasswordEditText) findViewById(R.id.old_password_et);
        newPasswordField = (ShowHidePasswordEditText) findViewById(R.id.new_password_et);
        confirmPasswordField = (ShowHidePasswordEditText) findViewById(R.id.confirm_password_et);
        submitButton = (Button) findViewById(R.id.submit_tv);
        // Prefills the username from the profile row, so the user normally only enters the
        // passwords.
        usernameField.setText(storedUsername);

        usernameField.setTypeface(typeface);
        oldPasswordField.setTypeface(typeface);
        newPasswordField.setTypeface(typeface);
        confirmPasswordField.setTypeface(typeface);
        submitButton.setTypeface(typeface);

        submitButton.setOnClickListener(this);

        // Created here rather than in the task, because onPause and both task callbacks share this
        // one instance.
        loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);

        // One dialog instance is reused for every server reply; the task only changes its text and
        // shows it.
        alertDialog = new Dialog(ChangePasswordActivity.this,
                R.style.Theme_Dialog);

        final WindowManager.LayoutParams params1 = alertDialog.getWindow()
                .getAttributes();
        params1.dimAmount = 5.0f;
        alertDialog.getWindow().setAttributes(params1);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alertDialog.setContentView(R.layout.dialog_alert);
        // Closing the dialog by tapping outside it skips onClick, so even a success reply does not
        // log the user out that way.
        alertDialog.setCanceledOnTouchOutside(true);

        alertTextView = (TextView) alertDialog.findViewById(R.id.alert_text);
        okButton = (TextView) alertDialog.findViewById(R.id.ok_alert_dialog);
        // Sends OK taps to this activity's onClick, which tells them apart from submit taps by
        // comparing the view.
        okButton.setOnClickListener(this);

    }

}
