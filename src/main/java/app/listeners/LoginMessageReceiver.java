/*
 * Broadcast receiver held by the login screen that starts a SyncManager sync each time a broadcast
 * arrives.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.utils.SyncManager;
import com.dalbenia.diskompally.activity.LoginActivity;

public class LoginMessageReceiver extends BroadcastReceiver {
    public final LoginActivity activity;

    public LoginMessageReceiver(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getExtras().getString("message");
        // initialize is called on every broadcast before sync, using the application context
        // rather than the activity itself.
        SyncManager.initialize(activity.getApplicationContext());

        SyncManager.sync();
    }
}
