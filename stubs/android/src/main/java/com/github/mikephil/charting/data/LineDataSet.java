// Stand-in for MPAndroidChart's LineDataSet: keeps the line settings.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    /**
     * Only two modes here; the library also has STEPPED and CUBIC_BEZIER.
     */
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private boolean drawFilled = false;
    private int fillAlpha = 85;
    private int fillColor = 0xff8ceaff;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
}
