// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): one bar, made of stacked segments.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    private static float sum(float[] values) {
        float total = 0f;
        for (float v : values) total += v;
        return total;
    }
}
