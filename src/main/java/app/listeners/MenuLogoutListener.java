/*
 * Logs out from the menu home screen: sets "isloggedin" to false in preferences, finishes the
 * profile and menu home instances held in static fields, then opens the login screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalbenia.diskompally.activity.LoginActivity;
import com.dalbenia.diskompally.activity.MenuHomeActivity;
import com.dalbenia.diskompally.activity.ProfileActivity;

public class MenuLogoutListener implements DialogInterface.OnClickListener {
	public final MenuHomeActivity activity;

	public MenuLogoutListener(MenuHomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MenuHomeActivity.getPrefsEditor(activity).putBoolean("isloggedin",
				false);
		MenuHomeActivity.getPrefsEditor(activity).commit();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("From", "FromSplash");
		// Null checks skip screens that are not open.
		if (ProfileActivity.activeInstance != null) {
			ProfileActivity.activeInstance.finish();
		}
		if (MenuHomeActivity.appCompatActivity != null) {
			MenuHomeActivity.appCompatActivity.finish();
		}
		// The login screen starts before this activity finishes, so it is what remains in front.
		activity.startActivity(intent);
		activity.finish();
	}
}
