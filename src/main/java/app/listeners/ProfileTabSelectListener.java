/*
 * Keeps the profile tabs' ViewPager in step with the TabLayout: selecting a tab moves the pager to
 * that tab's position; reselecting and unselecting do nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbenia.diskompally.activity.ProfileTabsActivity;

public class ProfileTabSelectListener implements
		TabLayout.OnTabSelectedListener {
	public final ViewPager viewPager;
	public final ProfileTabsActivity activity;

	public ProfileTabSelectListener(ProfileTabsActivity activity, ViewPager viewPager) {
		this.activity = activity;
		this.viewPager = viewPager;
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Tab positions must equal pager page indexes; for example, selecting the third tab
		// (position 2) shows page 2.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

}
