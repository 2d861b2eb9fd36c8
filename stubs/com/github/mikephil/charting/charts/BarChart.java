// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a chart that draws each entry as a bar of stacked segments.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected float xPadding() {
        return getData() == null ? 0.5f : getData().getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        paint.setStyle(Paint.Style.FILL);
        float half = data.getBarWidth() / 2;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                float[] segments = e.yVals != null ? e.yVals : new float[] {e.y};
                float base = 0f;
                // Adds each segment to the running sum, so a negative segment drops back from the
                // previous top, whereas MPAndroidChart stacks negative segments downward from
                // zero.
                for (int i = 0; i < segments.length; i++) {
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(px(e.x - half), py(base + segments[i]), px(e.x + half), py(base), paint);
                    base += segments[i];
                }
            }
        }
    }
}
