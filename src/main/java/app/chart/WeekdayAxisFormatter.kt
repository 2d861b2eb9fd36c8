package app.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.charts.LineChart
import com.pelrotix.halo.R
import org.joda.time.DateTime
import timeutil.DurationFormatter

class WeekdayAxisFormatter(private val chart: LineChart) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val dateTime = DateTime(DurationFormatter.toMillis(value))
        val weekdays: Array<String> = arrayOf(
            chart.resources.getString(R.string.chart_weekday_monday),
            chart.resources.getString(R.string.chart_weekday_tuesday),
            chart.resources.getString(R.string.chart_weekday_wednesday),
            chart.resources.getString(R.string.chart_weekday_thursday),
            chart.resources.getString(R.string.chart_weekday_friday),
            chart.resources.getString(R.string.chart_weekday_saturday),
            chart.resources.getString(R.string.chart_weekday_sunday)
        )
        // When t() of the point matches t() of the current time, the chart_today label replaces
        // the weekday name.
        return if (dateTime.dayOfYear == DateTime().dayOfYear) {
            chart.resources.getString(R.string.chart_today)
        } else {
            // The array is Monday first, so s() must lie in 1..7. Any other value throws on the
            // index.
            weekdays.asList()[dateTime.dayOfWeek - 1] as String
        }
    }
}
