// Stand-in for MPAndroidChart's BarEntry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) { super(x, y); }
    /** A stacked bar: y is the sum of the stack. */
    public BarEntry(float x, float[] yVals) { super(x, sum(yVals)); this.yVals = yVals; }

    public float[] getYVals() { return yVals; }

    private static float sum(float[] values) {
        float total = 0f;
        for (float v : values) total += v;
        return total;
    }
}
