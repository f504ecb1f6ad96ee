/*
 * Dialog button handler on the login screen that cancels the dialog and then finishes the login
 * activity, closing the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.LoginActivity;

public class LoginCancelListener implements android.content.DialogInterface.OnClickListener {
	public final LoginActivity activity;

	public LoginCancelListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
