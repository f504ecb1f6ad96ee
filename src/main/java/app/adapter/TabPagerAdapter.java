/*
 * Builds the fragments of a tabbed pager, creating a new one whenever the pager asks for a
 * position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.announcement.ParentDetailsFragment;
import app.announcement.StudentEditFragment;

/** The profile's pages, in the order of its tabs: personal details, then parent details. */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private final int tabCount;

    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        // With this behavior only the page on screen is resumed; the other pages stay at most
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets a ParentDetailsFragment, so a count above 2 repeats
        // that page.
        return position == 0 ? new StudentEditFragment() : new ParentDetailsFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
