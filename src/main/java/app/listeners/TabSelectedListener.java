/*
 * Keeps the concerns pager in step with the tab bar: the selected tab's position becomes the
 * pager's current page. Tab order must therefore match page order.
 */
package app.listeners;

import com.dalbenia.diskompally.activity.ParentConcernRequestsActivity;
import com.google.android.material.tabs.TabLayout;

/** Moves the concerns pager to the page of the tab the user selects. */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final ParentConcernRequestsActivity activity;

    public TabSelectedListener(ParentConcernRequestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving a tab or tapping the current tab again needs no action. The interface still requires
     * both methods.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
