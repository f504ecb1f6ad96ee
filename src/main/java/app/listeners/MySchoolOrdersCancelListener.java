/*
 * Dialog button handler on the school store orders screen that cancels the dialog and then
 * finishes that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersActivity;

public class MySchoolOrdersCancelListener implements DialogInterface.OnClickListener {
	public final MySchoolStoreOrdersActivity activity;

	public MySchoolOrdersCancelListener(MySchoolStoreOrdersActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
