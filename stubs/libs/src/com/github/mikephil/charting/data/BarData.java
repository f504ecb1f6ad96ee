// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        this(xVals, new ArrayList<>(Collections.singletonList(dataSet)));
    }

    public List<String> getXVals() { return xVals; }
    public IBarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    /**
     * Empty here; MPAndroidChart passes size and typeface on to every data set.
     */
    public void setValueTextSize(float size) { }
    public void setValueTypeface(Typeface typeface) { }
}
