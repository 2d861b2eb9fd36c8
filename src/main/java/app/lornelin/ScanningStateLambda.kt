/*
 * Switches the scan button text and progress indicator between the scanning and idle states of the
 * scan summary screen.
 */
package app.lornelin

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.ScanSummaryFragment

class ScanningStateLambda(private val scanFragment: ScanSummaryFragment) : (Boolean?) -> Unit {
    override operator fun invoke(state: Boolean?) {
        // A null state makes no change, so the screen keeps whatever the last non-null value set.
        state?.let { scanning ->
            val fragment = scanFragment
            if (scanning) {
                fragment.binding.scanProgress.visibility = View.VISIBLE
                fragment.binding.scanButton.text = fragment.getString(R.string.scanning_for_channels)
            } else {
                // INVISIBLE rather than GONE keeps the progress view's space, so the layout does
                // not shift when scanning stops.
                fragment.binding.scanProgress.visibility = View.INVISIBLE
                fragment.binding.scanButton.text = fragment.getString(R.string.btf_start_scanning)
            }
        }
    }
}
