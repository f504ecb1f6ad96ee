// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { BELOW_CHART_LEFT }
    public enum LegendForm { CIRCLE }

    private int[] customColors;
    private String[] customLabels;

    public void setPosition(LegendPosition position) { }

    /** Legend entries of their own: colour i goes with label i. */
    public void setCustom(int[] colors, String[] labels) {
        customColors = colors;
        customLabels = labels;
    }

    /**
     * These return what setCustom stored, whereas MPAndroidChart's extra colours and labels come
     * from setExtra.
     */
    public int[] getExtraColors() { return customColors; }
    public String[] getExtraLabels() { return customLabels; }
    public void setFormSize(float size) { }
    public void setXEntrySpace(float space) { }
    public void setForm(LegendForm form) { }
    public void setWordWrapEnabled(boolean enabled) { }
}
