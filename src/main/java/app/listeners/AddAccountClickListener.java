/*
 * Opens the add-account screen from the navigation activity, but only while fewer than 8 profiles
 * are stored in the local database.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.diskompally.activity.AddAccountActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;

public class AddAccountClickListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public AddAccountClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        long accountsCount = NavigationActivity.dbHelper.countProfiles();
        // With 8 or more profiles, a toast is shown and nothing is started. For example, with 7
        // stored, one more can still be added.
        if (accountsCount >= 8) {
            Toast.makeText(NavigationActivity.getAppContext(), "You can not add more than 8 accounts!", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent addAccountIntent = new Intent(NavigationActivity.getAppContext(), AddAccountActivity.class);
        addAccountIntent.putExtra("From", "FromAddAccount");
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started through the application
        // context, not an activity.
        addAccountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NavigationActivity.getAppContext().startActivity(addAccountIntent);
    }
}
