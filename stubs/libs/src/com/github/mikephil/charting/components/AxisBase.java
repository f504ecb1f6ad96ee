// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * These setters keep nothing here, whereas MPAndroidChart stores typeface, axis-line and grid
 * settings for drawing.
 */
public abstract class AxisBase {
    public void setTypeface(Typeface typeface) { }
    public void setDrawAxisLine(boolean enabled) { }
    public void setDrawGridLines(boolean enabled) { }
}
