/*
 * Positive-button handler for MarksResultFragment's error dialog: it cancels the dialog, then
 * finishes the owner's host activity.
 */
package app.announcement;

import android.content.DialogInterface;

class ExitAlertListener implements DialogInterface.OnClickListener{
	private final MarksResultFragment owner;
	public ExitAlertListener(MarksResultFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		owner.activity.finish();
	}
}
