// Stand-in for MPAndroidChart's Chart: a plain View that keeps the data and settings it is given (draws nothing).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/**
 * Draws nothing, and setData only stores the data, unlike MPAndroidChart, which sets up
 * formatters, recalculates and redraws when data is set.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private float dragDecelerationFrictionCoef = 0.9f;
    private String noDataText = "No chart data available.";
    private float extraTopOffset, extraBottomOffset, extraLeftOffset, extraRightOffset;
    private float minOffset = 15f;
    private boolean highlightPerTapEnabled = true;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * The no-data text colour and typeface are dropped here, while MPAndroidChart keeps them for
     * drawing that text.
     */
    public void setNoDataTextColor(int color) {}
    public void setNoDataTextTypeface(Typeface typeface) {}
    public float getExtraTopOffset() { return extraTopOffset; }
    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }
    public float getExtraBottomOffset() { return extraBottomOffset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }
    public float getExtraLeftOffset() { return extraLeftOffset; }
    public void setExtraLeftOffset(float offset) { extraLeftOffset = offset; }
    public float getExtraRightOffset() { return extraRightOffset; }
    public void setExtraRightOffset(float offset) { extraRightOffset = offset; }
    public float getMinOffset() { return minOffset; }
    public void setMinOffset(float offset) { minOffset = offset; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }
    public Legend getLegend() { return legend; }
    public float getDragDecelerationFrictionCoef() { return dragDecelerationFrictionCoef; }
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }
    /**
     * All three animate calls return at once without animating or redrawing, unlike
     * MPAndroidChart, which runs its animator.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {}
    public void animateY(int durationMillis) {}
    public void animateXY(int durationMillisX, int durationMillisY) {}
    /** Only null (no highlight) is passed here. */
    public void highlightValues(Object[] highs) {}
}
