/*
 * Fills the panel screen from a status reading: it sets lastUpdated to the formatted current local
 * time, then shows the refresh control, PV voltage, charge current and manufacturer info, hiding
 * each section's shimmer. A null reading is ignored, leaving the shimmers in place.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBStatusData
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import org.joda.time.LocalDateTime
import dates.DateFormatter

class PanelStatusUpdater(private val f: SingleBankPanelFragment) : (PWMSBStatusData?) -> Unit {
    override fun invoke(data: PWMSBStatusData?) {
        if (data == null) return
        f.lastUpdated.value = DateFormatter.format(LocalDateTime())
        val binding = f.binding

        // Refresh UI
        binding.refreshControlView.visibility = View.VISIBLE
        SingleBankPanelFragment.hideShimmer(binding.shimmerRefreshControl)

        // Current Status
        SingleBankPanelFragment.hideShimmer(binding.shimmerVoltage)
        binding.voltageStatusLayout.visibility = View.VISIBLE
        // Voltage and current are shown as given, with no formatting or unit added here.
        binding.voltageStatusText.text = data.pvVoltage
        binding.currentStatusLayout.visibility = View.VISIBLE
        binding.currentStatusText.text = data.chargeCurrent
        SingleBankPanelFragment.hideShimmer(binding.shimmerCurrentStatus)

        // Manufacturer Info
        binding.manufacturerInfo.contentLayout.visibility = View.VISIBLE
        SingleBankPanelFragment.hideShimmer(binding.shimmerManufacturerInfo)
    }
}
