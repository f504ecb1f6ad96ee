/*
 * Dismiss button of the profile exit dialog: closes closeAppDialog when present and showing,
 * keeping the profile screen open.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.ProfileActivity;

public class ProfileDialogDismissListener implements View.OnClickListener {
	public final ProfileActivity activity;

	public ProfileDialogDismissListener(ProfileActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.closeAppDialog!=null&&activity.closeAppDialog.isShowing()){
			activity.closeAppDialog.dismiss();
		}

	}
}
