/*
 * Applies new panel monitoring data to the screen. A non-null sample writes the current time into
 * placeholderText. It also swaps shimmers for content in the refresh, voltage, current and
 * manufacturer sections.
 */
package app.ixberel

import android.view.View
import dates.DateFormatter
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMMonitoringData
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import org.joda.time.LocalDateTime

internal class PanelMonitoringDataHandler(
    private val fragment: DualBankPanelFragment
) : (GPSolarPWMMonitoringData?) -> Unit {

    override fun invoke(data: GPSolarPWMMonitoringData?) {

        // A null sample changes nothing, so the previous values and timestamp stay on screen.
        if (data != null) {
            // The timestamp is the local time when the sample is handled, formatted by
            // DateFormatter.
            fragment.placeholderText.value =
                DateFormatter.format(LocalDateTime())
        }

        if (data != null) {
            val binding = fragment.binding

            binding.refreshControlLayout.visibility = View.VISIBLE

            DualBankPanelFragment.hideShimmer(binding.shimmerRefreshControl)
            DualBankPanelFragment.hideShimmer(binding.shimmerVoltage)

            binding.voltageLayout.visibility = View.VISIBLE
            binding.currentStatusLayout.visibility = View.VISIBLE

            // Only battery1Current from the sample is written to a view here.
            binding.batteryCurrentText.text = data.battery1Current
            DualBankPanelFragment.hideShimmer(binding.shimmerCurrentStatus)
            binding.manufacturerInfo.infoContent.visibility = View.VISIBLE
            DualBankPanelFragment.hideShimmer(binding.shimmerManufacturerInfo)
        }
    }
}
