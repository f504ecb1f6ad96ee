/*
 * Click handler that asks the navigation activity to show its account picker. The clicked view
 * itself is not used.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.NavigationActivity;

public class NavigationMenuClickListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationMenuClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAccountPicker();
    }
}
