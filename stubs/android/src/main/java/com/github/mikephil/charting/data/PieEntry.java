// Stand-in for MPAndroidChart's PieEntry: a slice value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value) { super(0f, value); }
    public PieEntry(float value, String label) { super(0f, value); this.label = label; }

    public String getLabel() { return label; }

    public float getValue() { return getY(); }
}
