/*
 * Fills the controller screen from a status reading: it sets lastUpdated to the formatted current
 * local time, then for each section makes the content visible and hides its shimmer placeholder. A
 * null reading changes nothing, so the shimmers stay until data arrives.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBStatusData
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import org.joda.time.LocalDateTime
import dates.DateFormatter

class ControllerStatusUpdater(private val f: SingleBankControllerFragment) : (PWMSBStatusData?) -> Unit {
    override fun invoke(data: PWMSBStatusData?) {
        if (data == null) return
        f.lastUpdated.value = DateFormatter.format(LocalDateTime())

        val binding = f.binding

        // Refresh UI
        binding.refreshControlView.visibility = View.VISIBLE
        SingleBankControllerFragment.hideShimmer(binding.shimmerRefreshControl)

        // Status
        binding.param1Value.text = data.internalTempF
        binding.statusLayout.visibility = View.VISIBLE
        SingleBankControllerFragment.hideShimmer(binding.shimmerStatus)

        // Status Chips
        binding.panelsValue.text = "1"
        binding.batteriesValue.text = "1"
        binding.statusPrimaryLayout.visibility = View.VISIBLE
        SingleBankControllerFragment.hideShimmer(binding.shimmerStatusPrimary)

        // Settings
        binding.enableBoost.container.visibility = View.GONE
        binding.enableInverter.container.visibility = View.GONE
        SingleBankControllerFragment.hideShimmer(binding.shimmerSettings)

        binding.manufacturerInfo.contentLayout.visibility = View.VISIBLE
        SingleBankControllerFragment.hideShimmer(binding.shimmerManufacturerInfo)
    }
}
