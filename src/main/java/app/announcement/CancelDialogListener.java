/*
 * Dialog button handler that cancels the dialog and then finishes the activity held by the given
 * SelectionFragment.
 */
package app.announcement;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
		public final SelectionFragment fragment;
		public  CancelDialogListener(
				SelectionFragment selectionFragment) {
			this.fragment = selectionFragment;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
			fragment.activity.finish();
			
		}}
