/*
 * Shows the remaining data allowance on the home fragment, in gigabytes from 1000 megabytes up and
 * in megabytes below, then stops the shimmer; a null value only stops the shimmer.
 */
package app.callbacks4

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.wfr.WFRHomeFragment
import java.math.RoundingMode
import java.text.DecimalFormat

class DataRemainingLambda(private val target: WFRHomeFragment) : (Double?) -> Unit {
    override fun invoke(remainingMegabytes: Double?) {
        if (remainingMegabytes != null) {
            val formatter = DecimalFormat("#.##")
            // Truncates rather than rounds, so 1999.999 MB shows as 1.99 GB, not 2.
            formatter.roundingMode = RoundingMode.DOWN
            if (remainingMegabytes >= 1000.0) {
                target.binding.dataRemainingText.text = target.getString(R.string.gb_remaining, formatter.format(remainingMegabytes.toFloat() / 1000F).toString())
            } else {
                target.binding.dataRemainingText.text = target.getString(R.string.mb_remaining, formatter.format(remainingMegabytes).toString())
            }
            target.stopShimmerShowContent()
        } else {
            target.stopShimmerShowContent()
        }
    }
}
