// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * The position is ignored here; MPAndroidChart stores it.
     */
    public void setPosition(XAxisPosition position) { }
}
