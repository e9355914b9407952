// Stand-in for MPAndroidChart's ChartData: keeps its data sets; value formatter and text size apply to all of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets;
    private float valueTextSize = 10f;
    private boolean highlightEnabled = true;
    private boolean drawValues = true;

    @SafeVarargs
    public ChartData(T... dataSets) { this.dataSets = Arrays.asList(dataSets); }

    public List<T> getDataSets() { return dataSets; }
    public void setValueFormatter(ValueFormatter formatter) { for (T set : dataSets) set.setValueFormatter(formatter); }
    /**
     * Size, highlight and draw-values settings stay on this object, whereas MPAndroidChart's
     * ChartData passes each to every data set.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public boolean isDrawValuesEnabled() { return drawValues; }
}
