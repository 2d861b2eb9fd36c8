package rounding

import kotlin.math.roundToInt

/** Route durations as the route list shows them. */
object DurationFormatter {
    /** Whole minutes, rounded to the nearest: 89.5 gives 90. */
    fun roundMinutes(minutes: Double): Int = minutes.roundToInt()
}
