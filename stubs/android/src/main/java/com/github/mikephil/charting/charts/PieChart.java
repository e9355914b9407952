// Stand-in for MPAndroidChart's PieChart: keeps its data and ring settings.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * Ignored here; in MPAndroidChart it makes the slices show percentages of the total instead of
     * raw values.
     */
    public void setUsePercentValues(boolean enabled) {}
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setHoleColor(int color) {}
    public void setTransparentCircleRadius(float percent) {}
    public void setEntryLabelColor(int color) {}
    public void setEntryLabelTypeface(Typeface typeface) {}
    public void setCenterTextTypeface(Typeface typeface) {}
    public float getRotationAngle() { return rotationAngle; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
}
