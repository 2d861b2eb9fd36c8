/*
 * Turns Y-axis values into hour labels by truncating each to an Int, so 12.7 still maps to the 12
 * label. Every other value returns an empty string, which leaves that tick without text.
 */
package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.charts.BarChart
import com.pelrotix.halo.R

// Labels only the 12 and 24 hour marks of the Y axis.
class HourAxisFormatter(private val chart: BarChart) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return when (value.toInt()) {
            12 -> chart.resources.getString(R.string.chart_12_am_label)
            24 -> chart.resources.getString(R.string.chart_12_pm_label)
            else -> ""
        }
    }
}
