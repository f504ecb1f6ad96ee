/*
 * Supplies the timetable pager with one DayTimeTableFragment per page, built from the day name at
 * that page's index; the page count comes from the caller, not from DAYS.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.announcement.DayTimeTableFragment;

/**
 * The timetable's day pages, Monday at 0 to Saturday at 5, one per tab.
 */
public class TimetablePagerAdapter extends FragmentStatePagerAdapter {
    public static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    public final int tabCount;

    public TimetablePagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes DAYS directly, so tabCount must be at most 6; page 2 builds the
        // Wednesday fragment.
        return new DayTimeTableFragment(DAYS[position]);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
