/*
 * Shows a student's profile header above a two-page tabbed pager. onCreate loads the typeface and
 * then calls initViews, which finds the views, opens the database helper, reads the user and
 * enrollment ids from shared preferences and links the tabs to the pager. Only after that does
 * loadProfile query the database with those ids and fill the picture, name, branch and class
 * views. Swiping the pager moves the tab indicator, and tapping a tab is handled by
 * ProfileTabSelectListener.
 */
package com.dalbenia.diskompally.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;
import app.db.SchoolDatabaseHelper;
import app.listeners.ProfileTabSelectListener;
import app.utils.ImageRetryPolicy;
import app.utils.LoadingDialog;

import com.squareup.picasso.RequestCreator;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

public class ProfileTabsActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

	public AppCompatActivity activity;
	
	public ViewPager viewPager;
	public ImageView profileImage;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	public String profilePicPath = "";
	public Context appContext;
	public String studentName = "";
	public String placeholderText = "";
	public String pendingText = "";
	public String branchName = "";
	public TextView titleView,classNameView,branchView;
	public SchoolDatabaseHelper dbHelper = null;
	public String userId ="", enrollmentId ="";
	public Typeface typeface;
	public LoadingDialog loadingDialog;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tabs);
        appContext = getApplicationContext();
        activity = this;
        // The typeface must be loaded before initViews, because initViews applies it to the class
        // and branch views.
        typeface=Typeface.createFromAsset(getAssets(),"Calibri.ttf");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        initViews();
        // This runs after initViews because it needs dbHelper, both ids and all header views to be
        // set already.
        loadProfile();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			// The up arrow closes the screen the same way the back key does.
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void loadProfile() {
		Cursor cursor = dbHelper.queryProfile(userId, enrollmentId);
		// If the query returns no rows, the views keep their layout defaults. If it returns
		// several rows, each row overwrites the views, so the last row is the one shown.
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {		
				do {
					profilePicPath = cursor.getString(cursor.getColumnIndex("Profile_pic_path"));
					RequestCreator builder;
					// A null value, an empty string or the literal text "null" all fall back to
					// the bundled no-picture drawable.
					if (profilePicPath != null && profilePicPath.length()>0 && !profilePicPath.equalsIgnoreCase("null")) {
						// The tilde is stripped, so a stored value such as "~/x/NoPicture.jpg"
						// becomes "/x/NoPicture.jpg" before the server URL check.
						profilePicPath = profilePicPath.replace("~", "");
						// Relative placeholder paths are resolved against the server URL
						if(profilePicPath.contains("NoPicture") && !profilePicPath.contains(getString(R.string.payonline_url))) {
							profilePicPath = getString(R.string.payonline_url) + profilePicPath;
						}
						builder = Picasso.with(appContext).load(profilePicPath);
						builder.transform(new ImageRetryPolicy(100, 2));
					} else {
						builder = Picasso.with(appContext).load(R.drawable.nopicture);
						builder.transform(new ImageRetryPolicy(100, 2));
					}
					// Picasso's centerCrop needs a target size, so the image is scaled to fill a
					// 100x100 square and the overflow is cropped.
					builder.resize(100, 100);
					builder.centerCrop();
					builder.into(profileImage);
					studentName = cursor.getString(cursor.getColumnIndex("Name"));
					titleView.setText(studentName);
					branchName = cursor.getString(cursor.getColumnIndex("Branch_name"));
					branchView.setText(branchName);
					// Class and section are joined with a hyphen, so "5" and "A" give "5-A". A
					// null column appears as the text "null".
					classNameView.setText(cursor.getString(cursor.getColumnIndex("mclass"))+"-"+cursor.getString(cursor.getColumnIndex("sectionname")));
				} while (cursor.moveToNext());
			}
		}
		// The cursor is closed on every path, including when the query returned nothing.
		cursor.close();
	}
	
	public final void initViews() {
		profileImage = (ImageView) findViewById(R.id.icon);
		dbHelper = new SchoolDatabaseHelper(appContext);
		loadingDialog = new LoadingDialog(this, R.drawable.spinner_loading_imag);
		prefs = appContext.getSharedPreferences("", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// If a key is absent, the empty-string default stays in place and is passed to the query
		// as it is.
		userId = prefs.getString("UseridKey", userId);
		enrollmentId = prefs.getString("studentEnrollmentIdKey", enrollmentId);
		titleView=(TextView)findViewById(R.id.title);
		classNameView=(TextView)findViewById(R.id.profile_classname_text);
		branchView=(TextView)findViewById(R.id.branchname);
		classNameView.setTypeface(typeface);
		branchView.setTypeface(typeface);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		TabLayout.Tab tab1 = tabLayout.newTab();
		tab1.setText("Personal Details");
		tabLayout.addTab(tab1);
		TabLayout.Tab tab2 = tabLayout.newTab();
		tab2.setText("Parent Details");
		tabLayout.addTab(tab2);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter receives the tab count, which is 2 here, so the pager's page count follows
		// the tabs added above.
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(adapter);
		// Swiping the pager updates the selected tab, which keeps both widgets in step.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		// Tab taps go to ProfileTabSelectListener, which is given the pager.
		tabLayout.setOnTabSelectedListener(new ProfileTabSelectListener(this, viewPager));
	}

	/**
	 * The unselect and reselect callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Moves the pager to the page given by tab.getPosition().
		viewPager.setCurrentItem(tab.getPosition());
	}
}
