/*
 * Dialog button handler on the splash screen that cancels the dialog and then finishes the splash
 * activity, closing that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalbenia.diskompally.activity.SplashActivity;

public class SplashExitListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;

    public SplashExitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
