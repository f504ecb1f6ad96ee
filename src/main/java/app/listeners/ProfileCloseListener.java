/*
 * Close button of the profile exit dialog: dismisses closeAppDialog when it exists and is showing,
 * then finishes the profile activity.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.ProfileActivity;

public class ProfileCloseListener implements View.OnClickListener {
	public final ProfileActivity activity;

	public ProfileCloseListener(ProfileActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.closeAppDialog!=null&&activity.closeAppDialog.isShowing()){
			activity.closeAppDialog.dismiss();
		}
		activity.finish();
	}
}
