/*
 * Gives the concern screen one ParentConcernsFragment page per ConcernStatus. Each page is built
 * from its status id and titled with its status name, in list order.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.announcement.ParentConcernsFragment;
import app.model.ConcernStatus;

/** One page of concerns per ticket status, in the order of the tabs. */
public class ConcernPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<ConcernStatus> statuses;

    public ConcernPagerAdapter(FragmentManager fm, ArrayList<ConcernStatus> statuses) {
        // With this behaviour only the visible page reaches the resumed state; the pages beside it
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.statuses = statuses;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment for the status id at that position.
        return new ParentConcernsFragment(statuses.get(position).getId());
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return statuses.get(position).getName();
    }
}
