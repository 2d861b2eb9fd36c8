package timeutil

/**
 * Time values as the device charts plot them: an x value is a time in seconds since the epoch
 * (a Float, as MPAndroidChart's entries hold it).
 */
object DurationFormatter {
    /** The chart time [seconds] in epoch milliseconds. */
    fun toMillis(seconds: Float): Long = (seconds.toDouble() * 1000.0).toLong()
}
