package app.chart;

import charts.ValueLabelFormatter;

import formatting.DurationFormatter;

public final class ChartLabelFormatter extends ValueLabelFormatter {
    public final DeviceBarChartView labelSource;

    public ChartLabelFormatter(DeviceBarChartView labelSource) {
        super();
        this.labelSource = labelSource;
    }

    @Override
    public final String formatValue(float value) {
        // The label text comes from labelSource's map, keyed by the value's converted key.
        return this.labelSource.labels.get(DurationFormatter.toKey(value));
    }

}
