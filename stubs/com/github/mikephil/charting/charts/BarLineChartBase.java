// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): a chart View with an X axis and two Y axes that draws its data sets plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    /**
     * The legend and description only hold settings: onDraw draws neither, whereas MPAndroidChart
     * draws both when they are enabled.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    /**
     * Only stored: this stub handles no touch at all, so there is no drag, zoom or tap highlight
     * either way, unlike MPAndroidChart.
     */
    private boolean touchEnabled = true;
    protected float left, top, right, bottom, minX, maxX, minY, maxY;

    public BarLineChartBase(Context context) { this(context, null); }

    public BarLineChartBase(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextSize(10f * getResources().getDisplayMetrics().scaledDensity);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public Legend getLegend() { return legend; }

    public Description getDescription() { return description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /** Widens the X range as the chart type needs (bars take half a width on each side). */
    protected float xPadding() { return 0f; }

    protected abstract void drawData(Canvas canvas, T data);

    protected float px(float x) { return left + (x - minX) / Math.max(maxX - minX, 1e-6f) * (right - left); }

    protected float py(float y) { return bottom - (y - minY) / Math.max(maxY - minY, 1e-6f) * (bottom - top); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) return;
        data.calcMinMax();
        if (data.xMin > data.xMax) return;
        minX = data.xMin - xPadding();
        maxX = data.xMax + xPadding();
        minY = axisLeft.customAxisMin ? axisLeft.axisMinimum : Math.min(0f, data.yMin);
        maxY = axisLeft.customAxisMax ? axisLeft.axisMaximum : data.yMax;
        float text = paint.getTextSize();
        left = axisLeft.isEnabled() && axisLeft.drawLabels ? text * 3 : 0f;
        // Only space is kept for the right axis; its labels are never drawn, though MPAndroidChart
        // draws them when that axis is enabled.
        right = getWidth() - (axisRight.isEnabled() && axisRight.drawLabels ? text * 3 : 0f);
        top = text;
        bottom = getHeight() - (xAxis.isEnabled() && xAxis.drawLabels ? text * 2 : 0f);
        drawData(canvas, data);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.drawLabels) {
            paint.setTextAlign(Paint.Align.CENTER);
            drawLabels(canvas, xAxis, minX + xPadding(), maxX - xPadding(), true);
        }
        if (axisLeft.isEnabled() && axisLeft.drawLabels) {
            paint.setTextAlign(Paint.Align.RIGHT);
            drawLabels(canvas, axisLeft, minY, maxY, false);
        }
    }

    private void drawLabels(Canvas canvas, AxisBase axis, float from, float to, boolean horizontal) {
        int count = Math.max(axis.labelCount, 2);
        for (int i = 0; i < count; i++) {
            float value = from + (to - from) * i / (count - 1);
            String label = axis.label(value);
            if (horizontal) {
                canvas.drawText(label, px(value), getHeight() - paint.getTextSize() / 2, paint);
            } else {
                canvas.drawText(label, left - paint.getTextSize() / 2, py(value), paint);
            }
        }
    }
}
