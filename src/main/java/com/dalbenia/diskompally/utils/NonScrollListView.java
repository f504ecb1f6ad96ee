/*
 * Measures the list against an AT_MOST height that never binds, then keeps the result as its own
 * layout height. It has only the attribute constructor, so it is built from a layout.
 */
package com.dalbenia.diskompally.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list shown at its full height inside a scrolling screen: it measures all its rows and does not
 * scroll itself.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // Copies the measured height into the layout params, so the parent lays the list out at
        // exactly that height.
        getLayoutParams().height = getMeasuredHeight();
    }
}
