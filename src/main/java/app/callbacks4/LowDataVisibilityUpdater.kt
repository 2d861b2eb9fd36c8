package app.callbacks4

import android.view.View
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

/**
 * Shows or hides the low-data banner.
 */
class LowDataVisibilityUpdater(
    private val fragment: WFRHomeFragment
) : Function1<Boolean?, Unit> {

    override fun invoke(value: Boolean?) {
        // Null leaves the banner untouched. True and false both reapply the background after
        // changing visibility.
        when (value) {
            null -> {
                // No-op on null
            }
            true -> {
                // Show the low-data banner
                fragment.binding.llLowData.visibility = View.VISIBLE
                val layout = fragment.binding.llLowData
                fragment.applyLowDataBackground(layout)
            }
            false -> {
                // Hide the low-data banner
                fragment.binding.llLowData.visibility = View.GONE
                val layout = fragment.binding.llLowData
                fragment.applyLowDataBackground(layout)
            }
        }
    }
}
