/*
 * Broadcast receiver tied to the add-account activity. On every broadcast it receives, it
 * initializes SyncManager with the application context and starts a sync.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.utils.SyncManager;

import com.dalbenia.diskompally.activity.AddAccountActivity;

public class AddAccountSyncReceiver extends BroadcastReceiver {

    public final AddAccountActivity activity;

    public AddAccountSyncReceiver(AddAccountActivity addAccountActivity) {
        activity = addAccountActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String msg = b.getString("message");
        // SyncManager is initialized before each sync call, using the application context rather
        // than the activity itself.
        SyncManager.initialize(activity.getApplicationContext());
        SyncManager.sync();
    }
}
