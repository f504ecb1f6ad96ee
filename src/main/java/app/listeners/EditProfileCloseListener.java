/*
 * Closes the edit profile screen when a dialog button is pressed, reaching the activity through
 * the update task that holds it; which button was pressed is not checked.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.EditProfileDetailsActivity;

public class EditProfileCloseListener implements
		android.content.DialogInterface.OnClickListener {
	public final EditProfileDetailsActivity.UpdateStudentDataTask task;

	public EditProfileCloseListener(EditProfileDetailsActivity.UpdateStudentDataTask task) {
		this.task = task;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.activity.finish();

	}

}
