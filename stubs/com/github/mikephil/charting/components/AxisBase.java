// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): what an axis shows: range, label count, labels, lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    public int labelCount = 6;
    public boolean forceLabels;
    public boolean drawLabels = true;
    public boolean customAxisMin;
    public boolean customAxisMax;
    public float axisMinimum;
    public float axisMaximum;
    public float axisRange;
    public ValueFormatter valueFormatter;
    boolean granularityEnabled;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;

    public boolean isGranularityEnabled() { return granularityEnabled; }

    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public String label(float value) {
        if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
        // With no formatter, whole values print bare and others as full floats; MPAndroidChart's
        // default formatter rounds to decimals fitted to the axis range.
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
