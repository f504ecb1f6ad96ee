/*
 * Builds one TextView tab per pager page inside an inner LinearLayout, which sits in a horizontal
 * scroller. A tap sets the pager's page, and a page change selects the matching tab, so the two
 * stay in step. TabStrip remembers the selected index and draws a 3 dp bar under that tab in
 * onDraw, in the provider's colour or white. setDistributeEvenly and the pager's adapter must be
 * in place before setViewPager, which reads the page count and titles once.
 */
package com.dalbenia.diskompally.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A strip of tab titles for a ViewPager: one title per page, a tap shows that page, and a bar in
 * the colour the TabColorProvider gives marks the shown page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the colour of the bar under the tab at a position. */
    public interface TabColorProvider {
        int getIndicatorColor(int position);
    }

    /**
     * The scroller's only child; every tab is added to it.
     */
    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private TabColorProvider tabColorProvider;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs take less, which matters when
        // tabs share the width evenly.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Each tab gets an equal share of the width when set before setViewPager. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorProvider tabColorProvider) {
        this.tabColorProvider = tabColorProvider;
        // Redraws the strip so the bar takes the new colour at once.
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are dropped first. A null pager leaves an empty strip with no bar, because
        // onDraw skips an index that has no tab.
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabStrip.select(position);
            }
        });
        // The adapter must already be set; its count and titles are read only here, so later
        // adapter changes do not rebuild the tabs.
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(true);
            tab.setTextColor(Color.WHITE);
            // 16 dp in pixels; for example, density 2.0 gives 32 px on every side.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the strip's width equally among the tabs; otherwise
            // each tab is as wide as its title plus padding.
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabStrip.addView(tab, params);
        }
        // Marks the pager's current page now, because onPageSelected fires only on later page
        // changes.
        tabStrip.select(viewPager.getCurrentItem());
    }

    /** The row of tabs, drawing the bar under the selected one. */
    private final class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private int selected;

        TabStrip(Context context) {
            super(context);
            // LinearLayout normally skips onDraw; this turns drawing on so the bar appears.
            setWillNotDraw(false);
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                // Only the chosen tab is set selected, and every other tab is cleared.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws no bar while the index has no tab, for example before any tabs exist, when
            // selected is 0 and the strip is empty.
            if (selected >= getChildCount()) {
                return;
            }
            View tab = getChildAt(selected);
            paint.setColor(tabColorProvider != null ? tabColorProvider.getIndicatorColor(selected) : Color.WHITE);
            // The bar is 3 dp tall, drawn along the strip's bottom edge between the tab's left and
            // right edges.
            int thickness = (int) (3 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - thickness, tab.getRight(), getHeight(), paint);
        }
    }
}
