/*
 * On a dialog button from the version check task, opens the activity's playStoreUrl with an
 * ACTION_VIEW intent and then closes the login screen.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalbenia.diskompally.activity.LoginActivity;

public class LoginOpenUrlListener implements android.content.DialogInterface.OnClickListener {
	public final LoginActivity.VersionCheckTask task;

	public LoginOpenUrlListener(LoginActivity.VersionCheckTask task){
		this.task = task;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.playStoreUrl));
		task.activity.startActivity(i);
		// Finishing after startActivity leaves the opened viewer in front, with no login screen to
		// return to.
		task.activity.finish();

	}
}
