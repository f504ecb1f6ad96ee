/*
 * Keeps the timetable's pager in step with its tabs: tab position n shows page n, so tabs and
 * pages must be in the same order.
 */
package app.announcement;

import com.google.android.material.tabs.TabLayout;

/**
 * A tapped day tab shows that day's page of the timetable.
 */
public class TimetableTabListener implements TabLayout.OnTabSelectedListener {
    public final TimetableFragment fragment;

    public TimetableTabListener(TimetableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting or reselecting a tab needs no page change.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
