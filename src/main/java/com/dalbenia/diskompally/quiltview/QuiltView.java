package com.dalbenia.diskompally.quiltview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A quilt of photos: rows that alternate one wide photo and two half-width ones, with the child
 * padding around each.
 */
public class QuiltView extends LinearLayout {

    private int childPadding;

    public QuiltView(Context context) {
        this(context, null);
    }

    public QuiltView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChildPadding(int padding) {
        childPadding = padding;
    }

    /** Replaces the shown photos by these, in order. */
    public void setImages(ArrayList<ImageView> images) {
        // The old rows let go of their photos too, so a photo shown before can be placed again.
        for (int i = 0; i < getChildCount(); i++) {
            ((LinearLayout) getChildAt(i)).removeAllViews();
        }
        removeAllViews();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        LinearLayout row = null;
        int perRow = 0;
        for (ImageView image : images) {
            if (row == null || row.getChildCount() == perRow) {
                perRow = perRow == 1 ? 2 : 1;
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            }
            image.setPadding(childPadding, childPadding, childPadding, childPadding);
            row.addView(image, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
