package timeutil

/**
 * Chart x values: instants in epoch milliseconds (line chart) or bar positions that index the
 * bar chart's labels, both stored as floats.
 */
object DurationFormatter {
    @JvmStatic
    fun toMillis(value: Float): Long = value.toLong()

    @JvmStatic
    fun toKey(value: Float): Int = value.toInt()
}
