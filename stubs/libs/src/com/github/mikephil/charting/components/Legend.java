// Stand-in for MPAndroidChart (not served by any registry), written for this project from the
// members the app calls (v2 API). It draws nothing; it keeps what it is given so the values can be read.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition { RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private int[] customColors;
    private String[] customLabels;
    private float formSize = 8f, xEntrySpace = 6f;
    private boolean wordWrap;

    public void setPosition(LegendPosition position) { this.position = position; }
    public LegendPosition getPosition() { return position; }

    /** Legend entries of their own: colour i goes with label i. */
    public void setCustom(int[] colors, String[] labels) {
        customColors = colors;
        customLabels = labels;
    }

    public int[] getExtraColors() { return customColors; }
    public String[] getExtraLabels() { return customLabels; }
    public void setFormSize(float size) { formSize = size; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public void setForm(LegendForm form) { this.form = form; }
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
}
