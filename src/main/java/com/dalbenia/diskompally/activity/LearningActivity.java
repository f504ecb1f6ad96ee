/*
 * Decodes the subject list passed as JSON in the launching intent and builds one pager page per
 * subject through SubjectPagerAdapter. It ties the tab strip to the pager and opens on the tapped
 * subject, and the Up arrow behaves as Back.
 */
package com.dalbenia.diskompally.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.adapter.SubjectPagerAdapter;
import app.model.Subject;

/**
 * The class subjects as tabs, one page of topics (TopicsFragment) per subject, opened at the
 * subject tapped in the Learning grid. Started by LearningOpenListener with the subjects JSON
 * ("SubjectsJson", the Get_ClassSubjects result) and the tapped index ("SubjectPos").
 */
public class LearningActivity extends AppCompatActivity {

    public ArrayList<Subject> subjects = new ArrayList<Subject>();
    public int subjectPos;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Learning");

        Bundle extras = getIntent().getExtras();
        // TypeToken.getParameterized gives Gson the full ArrayList<Subject> type, so the elements
        // come back as Subject objects rather than generic maps.
        subjects = new Gson().fromJson(extras.getString("SubjectsJson"),
                TypeToken.getParameterized(ArrayList.class, Subject.class).getType());
        subjectPos = extras.getInt("SubjectPos", 0);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        // subjectPos must be a valid index into subjects: with the default 0 and an empty list,
        // get throws IndexOutOfBoundsException before any tab exists.
        viewPager.setAdapter(new SubjectPagerAdapter(getSupportFragmentManager(), subjects,
                subjects.get(subjectPos).getSubjectName()));
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter. setCurrentItem runs last so the selected tab follows the jump to subjectPos.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(subjectPos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is handled here; every other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
