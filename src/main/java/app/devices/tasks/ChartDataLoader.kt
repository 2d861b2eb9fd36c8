/*
 * Builds chart data from random values and posts it to the device view model. It makes a line of
 * 85 points two hours apart that ends now, plus seven stacked bars of twelve segments, each bar
 * paired with colour resources and a weekday label.
 */
package app.devices.tasks

import app.device.BarDataWithLabels
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.DeviceViewModel
import kotlin.random.Random
import org.joda.time.DateTime

class ChartDataLoader constructor(private val viewModel: DeviceViewModel) {

    suspend fun load() {
        val data = mutableListOf<Entry>()

        val today = DateTime()

        // i runs from 0 to 84, so the points reach 168 hours back. x is epoch milliseconds and y
        // is random in 0 to 100; the reversal below puts them in ascending time order.
        for (i in 0..84) {
            val lastTime = if (i == 0) today else today.minusHours(i * 2)
            val x = lastTime.millis.toFloat()
            val y = Random.nextFloat() * 100.0f
            data.add(Entry(x, y))
        }



        val lineDataEntries = data.reversed()

        val demandLine = LineDataSet(lineDataEntries, "").apply {
            setDrawValues(false)
            setDrawCircles(false)
            lineWidth = 3.0f
        }


        val progress = demandLine
        viewModel.deviceState.postValue(progress)

        val forecastSets = mutableMapOf<BarDataSet, List<Int>>()

        // t counts from 6 down to 0, so there is one set per bar at x = t. Each bar has twelve
        // equal segments of 2, and each segment is randomly coloured warning or transparent.
        for (t in 6 downTo 0) {
            val bars2 = MutableList(12) { Random.nextBoolean() }

            val bar2Stack =  floatArrayOf(2F, 2F, 2F, 2F, 2F, 2F, 2F, 2F, 2F, 2F, 2F, 2F)


            val data2 = BarEntry(t.toFloat(), bar2Stack)

            val forecastSet = BarDataSet(listOf(data2), "").apply {
                setDrawValues(false)
            }



            val colorList = bars2.map { if (it) R.color.brand_warning else R.color.transparent }
            forecastSets[forecastSet] = colorList
        }

        val currentTime = DateTime()

        val daysOfWeekNames = listOf(
            R.string.chart_weekday_monday,
            R.string.chart_weekday_tuesday,
            R.string.chart_weekday_wednesday,
            R.string.chart_weekday_thursday,
            R.string.chart_weekday_friday,
            R.string.chart_weekday_saturday,
            R.string.chart_weekday_sunday
        )

        val currentDate = currentTime.withHourOfDay(0).withMinuteOfHour(0)
        val clearedDate = currentDate.withSecondOfMinute(0)
        val baseDate = clearedDate.withMillisOfSecond(0)

        // Weekday labels for the bars, with the current day shown as today
        val days = arrayListOf(daysOfWeekNames[currentTime.minusDays(6).dayOfWeek - 1])

        // The first label is for six days ago, and j from 5 down to 0 adds six more, giving seven
        // labels for seven bars. Only j = 0 matches baseDate's dayOfYear, so it alone becomes
        // today.
        for (j in 5 downTo 0) {
            val dateTime = baseDate.minusDays(j)
            if (dateTime.dayOfYear == baseDate.dayOfYear) {
                days.add(R.string.chart_today)
            } else {
                // Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday, matching the list order
                // after minus one.
                days.add(daysOfWeekNames[dateTime.dayOfWeek - 1])
            }
        }

        viewModel.deviceInfo.postValue(BarDataWithLabels(forecastSets, days))
    }
}
