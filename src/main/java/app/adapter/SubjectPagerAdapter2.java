/*
 * Pages through categories, one IndividualStoreFragment per category; the state pager adapter
 * calls getItem only when a page must be created, and each call builds a new fragment.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.announcement.IndividualStoreFragment;
import app.model.CategoryItem;

public class SubjectPagerAdapter2 extends androidx.fragment.app.FragmentStatePagerAdapter {

    public ArrayList<CategoryItem> categories = new ArrayList<>();

    public SubjectPagerAdapter2(androidx.fragment.app.FragmentManager fm, ArrayList<CategoryItem> subjectList) {
        super(fm);
        this.categories = subjectList;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new IndividualStoreFragment(this.categories.get(position));
    }
}
