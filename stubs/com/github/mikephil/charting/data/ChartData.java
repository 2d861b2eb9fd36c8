// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): the data sets of a chart and their bounds.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    public List<T> dataSets;
    public float yMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE;
    public float xMax = -Float.MAX_VALUE, xMin = Float.MAX_VALUE;
    public float leftAxisMax = -Float.MAX_VALUE, leftAxisMin = Float.MAX_VALUE;
    public float rightAxisMax = -Float.MAX_VALUE, rightAxisMin = Float.MAX_VALUE;

    @SafeVarargs
    protected ChartData(T... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
        calcMinMax();
    }

    public List<T> getDataSets() { return dataSets; }

    public void calcMinMax() {
        yMax = xMax = -Float.MAX_VALUE;
        yMin = xMin = Float.MAX_VALUE;
        for (T set : dataSets) {
            for (Entry e : set.entries) {
                yMax = Math.max(yMax, e.y);
                yMin = Math.min(yMin, e.y);
                xMax = Math.max(xMax, e.x);
                xMin = Math.min(xMin, e.x);
            }
        }
        // Both axes take the bounds of all sets here; MPAndroidChart splits them by each set's
        // axis dependency.
        leftAxisMax = rightAxisMax = yMax;
        leftAxisMin = rightAxisMin = yMin;
    }
}
