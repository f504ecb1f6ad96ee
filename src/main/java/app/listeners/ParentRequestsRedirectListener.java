/*
 * After a concern update, a dialog button sends the user back to the concern requests list: any
 * open list is finished, a new one is started, and the details screen closes.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalbenia.diskompally.activity.ParentConcernRequestsActivity;
import com.dalbenia.diskompally.activity.ParentConcernsDetailsActivity;

public class ParentRequestsRedirectListener implements
		android.content.DialogInterface.OnClickListener {
	public final ParentConcernsDetailsActivity.ConcernUpdateTask task;

	public ParentRequestsRedirectListener(ParentConcernsDetailsActivity.ConcernUpdateTask task) {
		this.task = task;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishing the old list first keeps an older list from staying on the stack beneath the
		// new one.
		if (ParentConcernRequestsActivity.activity != null)
			ParentConcernRequestsActivity.activity.finish();
		Intent intent = new Intent(task.activity.getApplicationContext(),
				ParentConcernRequestsActivity.class);
		task.activity.startActivity(intent);
		// The details activity closes after the new list starts, so Back from the list does not
		// return to the updated concern.
		task.activity.finish();

	}

}
