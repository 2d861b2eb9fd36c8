/*
 * Checks the natural order of chart point dates: newest first, with single dates and periods
 * placed by their start day.
 */
package app.starlink.ui

import app.starlink.ui.ChartPoint.PointDate.Period
import app.starlink.ui.ChartPoint.PointDate.SingleDate
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

class ChartPointTest {

    /**
     * Midnight UTC days of one month, so only the day number tells dates apart.
     */
    private fun day(d: Int) = DateTime(2024, 1, d, 0, 0, DateTimeZone.UTC)

    @Test
    fun pointDatesSortNewestStartFirst() {
        val points = listOf(SingleDate(day(1)), Period(day(3), day(4)), SingleDate(day(2)), Period(day(5), day(6)))
        assertEquals(
            listOf(Period(day(5), day(6)), Period(day(3), day(4)), SingleDate(day(2)), SingleDate(day(1))),
            points.sorted(),
        )
    }
}
