/*
 * Formats the remaining data amount for the connect home screen. Values of 1000 or more use the gb
 * string, and smaller values use the mb string. Every non-null value is cut, not rounded, to at
 * most two decimals, and the loading placeholders are hidden whether or not a value arrived.
 */
package app.ui.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

internal class DataRemainingFormatter(private val fragment: ConnectHomeFragment) : (Double?) -> Unit {
    override fun invoke(data: Double?) {
        val f = fragment
        if (data != null) {
            val formatted = data.toDouble()
            val df = DecimalFormat("#.##")
            // With RoundingMode.DOWN, 999.999 is shown as "999.99" and does not round up to
            // "1000". Extra decimals are always truncated.
            df.roundingMode = RoundingMode.DOWN
            // Example: 1234.567 is at least 1000. movePointLeft(3) gives 1.234567, which formats
            // as "1.23" in the gb string.
            if (formatted >= 1000.0) {
                // BigDecimal.valueOf builds the value from the double's shortest decimal text, so
                // moving the point divides by exactly 1000 with no extra binary rounding error.
                f.binding.dataRemainingValueText.text = f.getString(R.string.gb_remaining, df.format(BigDecimal.valueOf(formatted).movePointLeft(3)))
            } else {
                f.binding.dataRemainingValueText.text = f.getString(R.string.mb_remaining, df.format(formatted))
            }
            f.hideLoadingPlaceholders()
        } else {
            f.hideLoadingPlaceholders()
        }
    }
}
