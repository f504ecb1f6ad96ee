package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.announcement.TopicsFragment;
import app.model.ClassSubject;

public class SubjectPagerAdapter extends b.k.a.w {

    public ArrayList<ClassSubject> subjects = new ArrayList<>();
    public String category;

    public SubjectPagerAdapter(b.k.a.l fm,
                               ArrayList<ClassSubject> subjects,
                               String category) {
        super(fm);
        this.subjects = subjects;
        this.category = category;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new TopicsFragment for that subject's id, and all pages share the same
        // category.
        return new TopicsFragment(subjects.get(position).getSubjectId(), category);
    }
    @Override
    public int getCount() {
        return subjects.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from the subject names, in list order.
        return subjects.get(position).getSubjectName();
    }

}
