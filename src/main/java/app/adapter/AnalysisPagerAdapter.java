/*
 * Supplies the tab pages of the exam analysis screen. The page count and tab labels come from the
 * titles array, and the fragment for each page is chosen by its position.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.announcement.MonthExamAnalysisFragment;
import app.announcement.SubjectWiseExamAnalysisFragment;

/**
 * The exam analysis pages, one per tab title: "Over All" (MonthExamAnalysisFragment) and "Subject
 * Wise" (SubjectWiseExamAnalysisFragment). Each reads the month, exam type and type from its
 * host's intent.
 */
public class AnalysisPagerAdapter extends FragmentStatePagerAdapter {

    public CharSequence[] titles;

    public AnalysisPagerAdapter(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 1 gets the subject-wise page. Every other position gets the over-all month
        // page, and a new fragment is built each time the pager asks.
        return position == 1 ? new SubjectWiseExamAnalysisFragment() : new MonthExamAnalysisFragment();
    }

    @Override
    public int getCount() {
        // The number of pages is the length of the titles array, so the caller's titles decide how
        // many tabs exist.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
