/*
 * Dialog button handler on the school store order items screen that cancels the dialog and then
 * finishes that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.MySchoolStoreOrdersItemsActivity;

public class MySchoolOrdersItemsCancelListener implements DialogInterface.OnClickListener {
	public final MySchoolStoreOrdersItemsActivity activity;

	public MySchoolOrdersItemsCancelListener(MySchoolStoreOrdersItemsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
