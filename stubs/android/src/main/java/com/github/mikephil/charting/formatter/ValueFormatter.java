// Stand-in for MPAndroidChart's ValueFormatter (3.1 API): turns a value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ValueFormatter implements IValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return getFormattedValue(value);
    }
}
