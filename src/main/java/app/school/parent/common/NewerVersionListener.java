/*
 * The click ignores which button was pressed: it reads the store URL from the login task's
 * activity and opens it with a view intent.
 */
package app.school.parent.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalbenia.diskompally.activity.SplashActivity;

/**
 * OK on the splash screen's "newer version" alert after the login: opens the app's store page and
 * closes the splash screen.
 */
public class NewerVersionListener implements DialogInterface.OnClickListener {

    public final SplashActivity.LoginTask task;

    public NewerVersionListener(SplashActivity.LoginTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.playStoreUrl)));
        // Finishing comes after the start, so the splash screen closes once the store page is
        // launched.
        task.activity.finish();
    }
}
