/*
 * Shows exam analysis in two swipeable tabs, "Over All" and "Subject Wise". onCreate picks a
 * typeface and stores itself and the preferences in public static fields. It then reads month,
 * year, exam type, month name and type id from intent extras. setupTabs wires an
 * AnalysisPagerAdapter over those titles into the ViewPager and links the SlidingTabLayout to it.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.AnalysisPagerAdapter;
import app.listeners.ExamTabColorProvider;

import com.dalbenia.diskompally.utils.SlidingTabLayout;

public class ExamAnalysisActivity extends AppCompatActivity {


    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public CharSequence tabTitles[] = {"Over All", "Subject Wise"};
    /**
     * Static, so it holds the most recently created instance and is reachable without a reference
     * to the activity.
     */
    public static AppCompatActivity activeInstance;
    public static SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * All three ints start at 0; only examType has an explicit initializer, with the same value.
     */
    public int month, year, examType = 0;
    public String monthName = "";
    public Typeface typeface;
    public int typeId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_analysis);

        // Jelly Bean and later use the Museo Sans asset font; older versions use the Roboto asset
        // font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            typeface = Typeface.createFromAsset(getAssets(),"museo_sans_500.ttf");
        } else {
            typeface = Typeface.createFromAsset(getAssets(),"Roboto-Regular.ttf");
        }
        activeInstance = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Exam Analysis");
        preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to the fields' current values, which are 0 or "" at this point.
        month = bundle.getInt("Month", month);
        year = bundle.getInt("Year", year);
        examType = bundle.getInt("ExamType", examType);
        monthName = bundle.getString("MonthName", "");
        typeId = bundle.getInt("TypeId", typeId);
        getSupportActionBar().setSubtitle(monthName);
        setupTabs();
    }

    public final void setupTabs() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        // Spreads the two tabs evenly across the width of the tab bar.
        tabLayout.setDistributeEvenly(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The same titles array backs both the pager adapter and the tab labels it supplies.
        viewPager.setAdapter(new AnalysisPagerAdapter(this.getSupportFragmentManager(),
                tabTitles));
        tabLayout.setCustomTabColorizer(new ExamTabColorProvider(ExamAnalysisActivity.this));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
