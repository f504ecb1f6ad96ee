/*
 * Dialog button handler for the fee screen that only cancels the dialog; the activity it stores is
 * not used when clicked.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.FeeActivity;

public class FeeCancelListener implements DialogInterface.OnClickListener {
	public final FeeActivity activity;

	public FeeCancelListener(FeeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		
	}

}
