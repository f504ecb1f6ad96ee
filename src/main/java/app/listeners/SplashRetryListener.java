/*
 * Splash dialog handler that restarts the permission check through a static SplashActivity helper
 * when the positive button is pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SplashActivity;

public class SplashRetryListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SplashRetryListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE is handled. The negative and neutral buttons fall through the
        // switch with no action.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                SplashActivity.launchPermissionCheck(activity);
                break;
        }
    }
}
