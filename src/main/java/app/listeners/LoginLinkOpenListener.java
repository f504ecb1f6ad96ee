/*
 * On a dialog button from the login task, opens the activity's playStoreUrl in whatever app
 * handles ACTION_VIEW for it, then closes the login screen.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalbenia.diskompally.activity.LoginActivity;

public class LoginLinkOpenListener implements android.content.DialogInterface.OnClickListener {
	public final LoginActivity.LoginTask task;

	public LoginLinkOpenListener(LoginActivity.LoginTask task){
		this.task = task;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.playStoreUrl));
		task.activity.startActivity(i);
		// finish runs after the viewer is launched, so the login screen does not stay behind it.
		task.activity.finish();

	}
}
