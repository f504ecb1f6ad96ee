/*
 * Supplies one page per subject, each a new TopicsFragment built from that subject's id and name,
 * and uses the subject name as the tab title. The page count follows the subjects list, so
 * positions always fall within it.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.announcement.TopicsFragment;
import app.model.Subject;

public class SubjectPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Kept by reference from the constructor; changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    public ArrayList<Subject> subjects = new ArrayList<>();
    public String category;

    public SubjectPagerAdapter(androidx.fragment.app.FragmentManager fm,
                               ArrayList<Subject> subjects,
                               String category) {
        super(fm);
        this.subjects = subjects;
        this.category = category;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new TopicsFragment for that subject's id and name.
        return new TopicsFragment(subjects.get(position).getSubjectId(), subjects.get(position).getSubjectName());
    }
    @Override
    public int getCount() {
        return subjects.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return subjects.get(position).getSubjectName();
    }

}
