/*
 * Logs out from the fee screen: clears the "isloggedin" preference, finishes the menu, navigation
 * and profile screens held in static fields, starts the login screen, and closes the fee screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalbenia.diskompally.activity.FeeActivity;
import com.dalbenia.diskompally.activity.LoginActivity;
import com.dalbenia.diskompally.activity.MenuHomeActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.ProfileActivity;

public class FeeLogoutListener implements DialogInterface.OnClickListener {
	public final FeeActivity activity;

	public FeeLogoutListener(FeeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FeeActivity.getPrefsEditor().putBoolean(
				"isloggedin", false);
		FeeActivity.getPrefsEditor().commit();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("From", "FromSplash");

		// Each static reference is null-checked because that screen may not be open; finishing
		// them keeps Back from returning to signed-in screens after logout.
		if (MenuHomeActivity.appCompatActivity != null) {
			MenuHomeActivity.appCompatActivity.finish();
		}
		if (NavigationActivity.activity != null) {
			NavigationActivity.activity.finish();
		}
		if (ProfileActivity.activeInstance != null) {
			ProfileActivity.activeInstance.finish();
		}
		// The login screen is started before this activity finishes, so there is no gap with no
		// screen in front.
		activity.startActivity(intent);
		activity.finish();
	}

}
