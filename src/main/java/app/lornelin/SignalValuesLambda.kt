/*
 * Shows a scan summary's main value and three detail values on the scan summary screen, or a
 * placeholder dash in each field when there is no summary yet.
 */
package app.lornelin

import android.view.View
import app.scan.ScanSummary
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.ScanSummaryFragment

class SignalValuesLambda(private val scanFragment: ScanSummaryFragment) : (ScanSummary?) -> Unit {
    override operator fun invoke(summary: ScanSummary?) {
        val fragment = scanFragment
        // Both branches make the summary and details layouts visible, so only the text differs
        // between a present and an absent summary.
        if (summary != null) {
            fragment.binding.summaryLayout.visibility = View.VISIBLE
            fragment.binding.detailsLayout.visibility = View.VISIBLE
            // String templates turn each value into text, so a number such as 42 displays as "42".
            fragment.binding.mainValueText.text = "${summary.mainValue}"
            fragment.binding.firstDetailText.text = "${summary.firstDetail}"
            fragment.binding.secondDetailText.text = "${summary.secondDetail}"
            fragment.binding.thirdDetailText.text = "${summary.thirdDetail}"
        } else {
            fragment.binding.summaryLayout.visibility = View.VISIBLE
            fragment.binding.detailsLayout.visibility = View.VISIBLE
            // Each of the four fields gets the same placeholder string, so a missing summary never
            // shows values left over from an earlier one.
            fragment.binding.mainValueText.text = fragment.getString(R.string.placeholder_dash)
            fragment.binding.firstDetailText.text = fragment.getString(R.string.placeholder_dash)
            fragment.binding.secondDetailText.text = fragment.getString(R.string.placeholder_dash)
            fragment.binding.thirdDetailText.text = fragment.getString(R.string.placeholder_dash)
        }
    }
}
