/*
 * Dialog button handler for the reply-sending task; whichever button is pressed, it asks the reply
 * activity, reached through the task, to reload its messages.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.DetailReplyMessageActivity;

public class DetailReplyConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	public final DetailReplyMessageActivity.SendReplyTask task;

	public DetailReplyConfirmListener(DetailReplyMessageActivity.SendReplyTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DetailReplyMessageActivity.triggerLoadMessages(task.activity);

	}

}
