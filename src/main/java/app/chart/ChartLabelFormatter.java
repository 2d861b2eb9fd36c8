/*
 * Turns a numeric chart axis value into a display label: the value is converted to a key by
 * DurationFormatter.toKey and looked up in the chart view's labels.
 */
package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import timeutil.DurationFormatter;

public final class ChartLabelFormatter extends ValueFormatter {
    public final DeviceBarChartView labelSource;

    public ChartLabelFormatter(DeviceBarChartView labelSource) {
        super();
        this.labelSource = labelSource;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.labelSource.labels.get(DurationFormatter.toKey(value));
    }

}
