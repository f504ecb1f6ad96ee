/*
 * Switches the navigation drawer between showing the accounts layout and showing the rebuilt menu,
 * using the accountsExpanded flag.
 */
package app.listeners;

import android.view.View;

import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.R;

public class NavigationDrawerToggleListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationDrawerToggleListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the branch below acts on the new state.
        activity.accountsExpanded = !activity.accountsExpanded;
        // The menu is cleared in both branches but rebuilt only in the first one, so the menu
        // stays empty while the accounts layout is visible.
        activity.navigationView.getMenu().clear();

        if (activity.accountsExpanded) {
            // The arrow drawable is swapped in each branch so that it reflects the new state.
            activity.downArrow.setBackgroundResource(R.drawable.profile_drop_down);
            activity.accountsLayout.setVisibility(View.GONE);

            NavigationActivity.refreshMenu(this.activity);
        } else {
            activity.downArrow.setBackgroundResource(R.drawable.profile_drop_up);
            activity.accountsLayout.setVisibility(View.VISIBLE);
            activity.refreshAccounts();
        }
    }
}
