/*
 * Tells the user a payment transaction was cancelled, with one button whose clicks go to
 * CancelButtonListener, and ignores the back button so that button is the only way off the screen.
 * onCreate also stores the instance in the static activity field.
 */
package com.dalbenia.diskompally.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.CancelButtonListener;

/**
 * Shown when a payment transaction is cancelled, displays the status of the transaction
 */
public class TransactionCancelActivity extends AppCompatActivity {

	public Typeface typeface, typefaceAlt;
	public TextView messageView, messageView2;
	public Button cancelButton;
	/**
	 * Holds the most recently created instance, set on each onCreate.
	 */
	public static Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_cancel);

		activity = this;
		String calibri = "Calibri.ttf";

		typeface = Typeface.createFromAsset(getAssets(), calibri);

		typefaceAlt = Typeface.createFromAsset(getAssets(), calibri);

		getSupportActionBar().setTitle("Payment Result");

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		messageView = (TextView) findViewById(R.id.txt_cancel);
		messageView2 = (TextView) findViewById(R.id.txt_cancel2);
		cancelButton = (Button) findViewById(R.id.cancel);

		// Only the first message is set from a string resource; messageView2 keeps whatever text
		// the layout gives it.
		messageView.setText(getString(R.string.transaction));

		messageView.setTypeface(typefaceAlt);
		messageView2.setTypeface(typefaceAlt);
		cancelButton.setTypeface(typefaceAlt);

		cancelButton.setOnClickListener(new CancelButtonListener(this));

	}

	/**
	 * Back navigation is disabled on this screen
	 */
	@Override
	public void onBackPressed() {
		// The empty body discards every back press.
		return;
	}

}
