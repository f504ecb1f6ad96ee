// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These setters are ignored here; in MPAndroidChart they change the chart's drawing and zoom.
     */
    public void setDrawBarShadow(boolean enabled) { }
    public void setDrawValueAboveBar(boolean enabled) { }
    public void setDescription(String text) { }
    public void setMaxVisibleValueCount(int count) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() { return data; }

    /**
     * Ignored here; MPAndroidChart animates the bars' y values over this duration.
     */
    public void animateY(int durationMillis) { }
}
