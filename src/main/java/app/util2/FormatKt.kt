/*
 * Formats minute counts as localized hour and minute strings, and rounds doubles to text with a
 * fixed number of decimal places.
 */
package app.util2

import android.content.res.Resources
import com.pelrotix.halo.R
import java.math.BigDecimal
import java.math.RoundingMode

fun formatDuration(resources: Resources, duration: Int): String {
    val hour = duration / 60
    val min = duration % 60

    // For example, 125 gives hour 2 and min 5, so time_hour_min_format gets (2, 5); 60 uses
    // time_hour_format with 1; 0 shows a dash.
    return if (duration == 0) {
        resources.getString(R.string.placeholder_dash)
    } else if (hour == 0) {
        resources.getString(R.string.time_min_format, min)
    } else if (min == 0) {
        resources.getString(R.string.time_hour_format, hour)
    } else {
        resources.getString(R.string.time_hour_min_format, hour, min)
    }
}

/** The same rounding called with the value and the number of decimal places as named arguments. */
@JvmName("roundValueToString")
fun roundToString(value: Double, precision: Int): String = value.roundToString(precision)

/**
 * Building the BigDecimal from toString() rounds the printed decimal, so 2.675 rounds HALF_UP to
 * 2.68 and not 2.67.
 */
fun Double.roundToString(places: Int): String = with (
    BigDecimal(toString()).setScale(places, RoundingMode.HALF_UP)
) {
    // Going through Float drops trailing zeros, so 1.50 prints as 1.5.
    if (places == 0) toInt().toString() else toFloat().toString()
}
