// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float val;

    /**
     * xIndex is dropped, unlike MPAndroidChart, which keeps it.
     */
    public BarEntry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() { return val; }
}
