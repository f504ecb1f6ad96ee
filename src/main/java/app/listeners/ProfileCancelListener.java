/*
 * Dialog button handler on the profile screen that cancels the dialog and then finishes the
 * profile activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.ProfileActivity;

public class ProfileCancelListener implements android.content.DialogInterface.OnClickListener {
	public final ProfileActivity activity;

	public ProfileCancelListener(ProfileActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
