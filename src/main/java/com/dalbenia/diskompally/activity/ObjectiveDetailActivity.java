/*
 * Hosts a single-tab pager for one objective exam's result. onCreate copies the intent extras into
 * public fields and then sets up the layout. A SlidingTabLayout with evenly spread tabs, coloured
 * by ObjectiveTabColorProvider, is bound to a pager whose only page is a MarksResultFragment.
 */
package com.dalbenia.diskompally.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.announcement.MarksResultFragment;
import app.listeners.ObjectiveTabColorProvider;

import com.dalbenia.diskompally.utils.SlidingTabLayout;

/**
 * One objective exam's result: its tab holds MarksResultFragment, which reads the exam from this
 * activity's fields. Extras (from the objective and IPE exam lists): TypeId, ExamName,
 * ExaminationId, Date.
 */
public class ObjectiveDetailActivity extends AppCompatActivity {

    /**
     * Both the page count and the page titles come from this array. Because getItem ignores
     * position, every added title would add another MarksResultFragment page.
     */
    public CharSequence tabTitles[] = {"Result"};
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public int typeId = 0;
    public String examName = "";
    public int examinationId = 0;
    public String date = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are set before the fragment is created, as it reads them when it starts.
        Bundle bundle = getIntent().getExtras();
        // The numeric extras fall back to the fields' initial 0 and the strings to empty, so the
        // title and subtitle are blank rather than null when an extra is missing.
        typeId = bundle.getInt("TypeId", typeId);
        examName = bundle.getString("ExamName", "");
        examinationId = bundle.getInt("ExaminationId", examinationId);
        date = bundle.getString("Date", "");
        setContentView(R.layout.activity_exam_analysis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(examName);
        getSupportActionBar().setSubtitle(date);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ResultPagerAdapter(getSupportFragmentManager()));
        // The colorizer is given this activity, so ObjectiveTabColorProvider can reach the
        // activity's resources or fields.
        tabLayout.setCustomTabColorizer(new ObjectiveTabColorProvider(this));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ResultPagerAdapter extends FragmentStatePagerAdapter {

        public ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this whenever the page needs a new fragment,
            // including after the old one was destroyed. The fragment gets no arguments and
            // depends entirely on the activity's fields.
            return new MarksResultFragment();
        }

        @Override
        public int getCount() {
            // Always 1 while tabTitles holds only "Result".
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
