/*
 * Overrides measurement so the parent's height limit is replaced by an AT_MOST limit so large it
 * never binds. The ListView therefore reports the total height of all its rows instead of a
 * scrolling window.
 */
package com.dalbenia.diskompally.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, for lists inside a ScrollView or a card: it never scrolls
 * by itself.
 */
public class ExpandedListViewCustom extends ListView {

    public ExpandedListViewCustom(Context context) {
        super(context);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedListViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
        // the mode. AT_MOST lets the list measure every row and report their sum.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
