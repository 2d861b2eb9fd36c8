/*
 * Models one chart point as a date or date range plus float values; both PointDate variants order
 * by start, newest first, so they can be mixed in one sort.
 */
package app.starlink.ui

import org.joda.time.DateTime

data class ChartPoint(
    @JvmField val pointDate: PointDate,
    val values: List<Float>
) {
    /**
     * The no-arg constructors default to the current time and, for a point, to no values.
     */
    constructor() : this(PointDate.SingleDate(), emptyList())

    sealed interface PointDate: Comparable<PointDate> {
        val start: DateTime
        val end: DateTime

        data class Period(
            override val start: DateTime,
            override val end: DateTime
        ): PointDate {
            constructor() : this(DateTime(), DateTime())

            // Newest start date first
            override fun compareTo(other: PointDate): Int {
                // The operands are swapped. With this starting one day ago and other six days ago,
                // other.start.compareTo(this.start) is negative, so this sorts first. A SingleDate
                // is compared by its date, which is also its start.
                return when (other) {
                    is Period -> other.start.compareTo(this.start)
                    is SingleDate -> other.date.compareTo(this.start)
                }
            }
        }

        data class SingleDate(
            val date: DateTime
        ): PointDate {
            constructor() : this(DateTime())

            override val start: DateTime
                get() = date

            override val end: DateTime
                get() = date

            // Newest date first
            override fun compareTo(other: PointDate): Int {
                return when (other) {
                    is Period -> other.start.compareTo(this.date)
                    is SingleDate -> other.date.compareTo(this.date)
                }
            }
        }
    }
}
