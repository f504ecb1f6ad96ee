/*
 * Dialog button handler that cancels the dialog, then finishes the activity held in its
 * ObjectiveExamsFragment owner's activity field.
 */
package app.announcement;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener{
		private final ObjectiveExamsFragment owner;
		public DialogFinishListener(ObjectiveExamsFragment owner){
			this.owner = owner;
		}
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.cancel();
			owner.activity.finish();
		}
	}
