/*
 * Lets a user ask for their login details by giving a username plus either an email address or a
 * mobile number. The request button validates the username and the field that matches searchMode,
 * checks connectivity and starts ForgotPasswordTask, which calls SchoolApi off the main thread.
 * The reply is a JSON object: its msg is shown in a reusable custom dialog and its bit is kept in
 * resultBit. Pressing that dialog's OK closes the screen only when bit is 1. A missing reply opens
 * an AlertDialog instead, and the back-to-login button returns result code 565 to the caller.
 */
package com.dalbenia.diskompally.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.DialogOkListener;
import app.listeners.SchoolApi;
import app.listeners.SearchTypeListener;
import app.utils.ActivityUtils;
import app.utils.LoadingDialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.ksoap2.serialization.SoapObject;

import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener
{
	public Button requestButton, backToLoginButton;
	public EditText emailIdEditText, mobileEditText, emailEditText;
	public TextInputLayout emailInputLayout, mobileInputLayout;
	public RadioGroup searchByGroup;
	public RadioButton searchByEmailButton, searchByMobileButton;
	public Dialog dialog;
	/**
	 * Status from the last reply that carried a result. It is read when the custom dialog's OK is
	 * pressed and is kept across requests until a new reply overwrites it.
	 */
	public int resultBit;
	public TextView dialogOkButton, dialogMessageText;
	public LoadingDialog loadingDialog;
	public Typeface appTypeface;
	public String username = "", mobileNo = "", email = "";
	/**
	 * 0 makes onClick validate the email field; any other value validates the mobile number
	 * instead. initViews passes this activity to SearchTypeListener for the radio group.
	 */
	public int searchMode = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		this.getSupportActionBar().setHomeButtonEnabled(true);
		this.getSupportActionBar().setTitle("Forgot Password");
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// Loaded before initViews, which applies it to every button, text field and radio button.
		appTypeface = Typeface.createFromAsset(getAssets(), "Calibri.ttf");
		initViews();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	public final void fetchForgotUserInfo()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected())
		{
			Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
		}
		else
		{
			new ForgotPasswordTask().execute();
		}
	}
	
	public class ForgotPasswordTask extends AsyncTask<String, String, String>
	{
		public SoapObject response;
		
		@Override
		public void onPreExecute()
		{
			loadingDialog.show();
		}
		
		@Override
		public String doInBackground(String... params)
		{
			try
			{
				// Only one contact value is sent: the mobile number when searchMode is 1 and the
				// email otherwise, with searchMode passed alongside it.
				String mailOrMobile = email;
				if (searchMode == 1)
				{
					mailOrMobile = mobileNo;
				}
				// Any exception leaves response null, which onPostExecute reports with the network
				// error dialog.
				response = SchoolApi.getForgotUserInfoApp(getApplicationContext(), username, mailOrMobile, searchMode);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			return null;
		}
		
		@Override
		public void onPostExecute(String result)
		{
			if ((loadingDialog != null) && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			if (response != null)
			{
				try
				{
					// A reply without the result property is reported to the user as an invalid
					// username.
					if (response.getProperty("GetForgotUserInfo_AppResult") != null)
					{
						String responseStr = response.getProperty("GetForgotUserInfo_AppResult").toString();
						// For a reply such as {"bit":1,"msg":"..."}, resultBit becomes 1 and msg
						// fills the dialog text. A JSON error, or a missing bit or msg, is only
						// printed to the log and no dialog appears.
						JSONObject object = new JSONObject(responseStr);
						resultBit = object.getInt("bit");
						dialogMessageText.setText(object.getString("msg"));
						dialog.show();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Enter Valid Username", Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				showDialog("A network error occurred while communicating with the server. Please try again!");
			}
		}
	}
	
	public final void showDialog(String message)
	{
		// Wrapping the context applies MyDialogTheme to this AlertDialog. Because it is not
		// cancelable, it closes only through the positive button and DialogOkListener.
		ContextThemeWrapper themeWrapper = new ContextThemeWrapper(this, R.style.MyDialogTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.yes, new DialogOkListener(this));
		builder.show();
	}
	
	public final void initViews()
	{
		requestButton = (Button) findViewById(R.id.request_new_pw_textview);
		backToLoginButton = (Button) findViewById(R.id.backto_login_textview);
		emailIdEditText = (EditText) findViewById(R.id.emailid_edit);
		mobileEditText = (EditText) findViewById(R.id.edt_mobile);
		emailEditText = (EditText) findViewById(R.id.edt_email);
		mobileInputLayout = (TextInputLayout) findViewById(R.id.til_mobile);
		emailInputLayout = (TextInputLayout) findViewById(R.id.til_email);
		
		searchByGroup = (RadioGroup) findViewById(R.id.rgrp_search_by);
		searchByEmailButton = (RadioButton) findViewById(R.id.rbtn_search_by_email);
		searchByMobileButton = (RadioButton) findViewById(R.id.rbtn_search_by_mobile);
		searchByEmailButton.isChecked();
		emailInputLayout.setVisibility(View.VISIBLE);
		mobileInputLayout.setVisibility(View.GONE);
		
		requestButton.setOnClickListener(this);
		backToLoginButton.setOnClickListener(this);
		
		requestButton.setTypeface(appTypeface);
		backToLoginButton.setTypeface(appTypeface);
		emailIdEditText.setTypeface(appTypeface);
		mobileEditText.setTypeface(appTypeface);
		emailEditText.setTypeface(appTypeface);
		searchByEmailButton.setTypeface(appTypeface);
		searchByMobileButton.setTypeface(appTypeface);
		
		searchByGroup.setOnCheckedChangeListener(new SearchTypeListener(this));
		
		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		// Built once and reused for every reply; only its message text changes between requests.
		dialog = new Dialog(this, R.style.Theme_Dialog);
		final WindowManager.LayoutParams windowManagerParams = dialog.getWindow().getAttributes();
		windowManagerParams.dimAmount = 5;
		dialog.getWindow().setAttributes(windowManagerParams);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(R.layout.dialog_alert);
		// Touching outside dismisses the dialog without calling onClick, so the screen stays open
		// even when resultBit is 1.
		dialog.setCanceledOnTouchOutside(true);
		dialogMessageText = (TextView) dialog.findViewById(R.id.alert_text);
		dialogOkButton = (TextView) dialog.findViewById(R.id.ok_alert_dialog);
		// The OK button shares this activity's onClick with the request and back-to-login buttons.
		dialogOkButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		if (v == requestButton)
		{
			// All three fields are read on every press, but only the one that matches searchMode
			// is validated. The literal text null is rejected like an empty value.
			username = emailIdEditText.getText().toString().trim();
			mobileNo = mobileEditText.getText().toString().trim();
			email = emailEditText.getText().toString().trim();
			if (username == null || username.length() <= 0 || username.equalsIgnoreCase("null"))
			{
				Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
			}
			else
			{
				boolean isValid = false;
				if (searchMode == 0)
				{
					// The format checks are done by ActivityUtils. A failed check shows a toast
					// naming the field for the current mode.
					if (email != null && email.length() > 0 && !email.equalsIgnoreCase("null") && ActivityUtils.isValidEmail(email))
					{
						isValid = true;
					}
				}
				else
				{
					if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null") && ActivityUtils.isValidMobile(mobileNo))
					{
						isValid = true;
					}
				}
				if (isValid)
				{
					fetchForgotUserInfo();
				}
				else
				{
					if (searchMode == 0)
					{
						Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		if (v == backToLoginButton)
		{
			// The caller receives result code 565 with an empty intent, and the slide animation is
			// applied as this activity finishes.
			Intent resultIntent = new Intent();
			setResult(565, resultIntent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
		if (v == dialogOkButton)
		{
			if ((dialog != null) && dialog.isShowing())
			{
				dialog.dismiss();
			}
			// For example, after a reply with bit 1, OK dismisses the dialog and finishes the
			// screen; with bit 0 the user stays to correct the input and retry.
			if (resultBit == 1)
			{
				finish();
			}
		}
	}
}
