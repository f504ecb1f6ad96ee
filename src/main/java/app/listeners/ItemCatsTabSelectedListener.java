/*
 * Keeps the activity's view pager in step with the tab layout by moving the pager to the page at
 * the selected tab's position.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;

public class ItemCatsTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final SchoolStoreIndividualItemCatsActivity.FetchItemsTask holder;

    public ItemCatsTabSelectedListener(SchoolStoreIndividualItemCatsActivity.FetchItemsTask holder) {
        this.holder = holder;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tabLayout) {
        // Tab positions are used directly as pager page indexes, so the two must line up one to
        // one.
        holder.activity.viewPager.setCurrentItem(tabLayout.getPosition());
    }

    /**
     * Unselecting or reselecting a tab needs no action, because only new selections move the
     * pager.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tabLayout) {
        /* Not required */
    }

    @Override
    public void onTabReselected(TabLayout.Tab tabLayout) {
        /* Not required */
    }
}
