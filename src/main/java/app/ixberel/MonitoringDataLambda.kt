/*
 * Fills the controller fragment's screen from a monitoring update, and a null update changes
 * nothing. Otherwise it stamps the current time into placeholderFlow. It reveals each section by
 * making it visible and hiding its shimmer, then writes the temperature and fixed panel and
 * battery counts. Last, it sets the boost and inverter switches from the data. dataReady is held
 * false while the switches are set and raised only at the end.
 */
package app.ixberel

import android.view.View
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.InverterEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMMonitoringData
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import org.joda.time.LocalDateTime
import dates.DateFormatter

class MonitoringDataLambda(private val f: DualBankControllerFragment) : Function1<GPSolarPWMMonitoringData?, Unit> {
    override fun invoke(data: GPSolarPWMMonitoringData?) {
        val monitoringData = data
        if (monitoringData != null) {
            // LocalDateTime() is the current local time, so the stamp marks when the update
            // arrived, not any time carried in the data.
            f.placeholderFlow.value = DateFormatter.format(LocalDateTime())
            f.binding.apply {
                refreshControlView.visibility = View.VISIBLE
                DualBankControllerFragment.hideShimmer(shimmerRefreshControl)

                // The temperature text is taken as given from internalTempF, with no conversion or
                // formatting.
                f.binding.param1Value.setText(monitoringData.internalTempF)
                f.binding.apply {
                    statusLayout.visibility = View.VISIBLE
                    DualBankControllerFragment.hideShimmer(shimmerStatus)

                    // Panel and battery counts are constant strings, not read from monitoringData.
                    panelsValue.setText(
                        "1"
                    )

                    batteriesValue.setText("2")
                }
            }

            f.binding.apply {
                statusPrimaryLayout.visibility = View.VISIBLE
                DualBankControllerFragment.hideShimmer(shimmerStatusPrimary)
            }
            // Stays false until the last line, covering both switch updates;
            // ControllerEnabledLambda writes the same flag.
            f.dataReady = false

            // Boost is on if either battery has max power boost; for example, false for battery 1
            // and true for battery 2 gives a checked switch.
            val switchOn =
                monitoringData.batteryState.battery1MaxPowerBoost
                        || monitoringData.batteryState.battery2MaxPowerBoost
            f.binding.enableBoost.apply {
                if (switchOn) {
                    // Both branches enable the switch; only the checked state depends on the data.
                    gpsSwitch.isEnabled = true
                    gpsSwitch.isChecked = true
                } else {
                    gpsSwitch.isEnabled = true
                    gpsSwitch.isChecked = false
                }
                root.visibility = View.VISIBLE
            }

            f.binding.enableInverter.apply {
                // Every inverter state other than InverterOn leaves the switch unchecked.
                if (monitoringData.inverterSwitchState == InverterEnum.InverterOn) {
                    gpsSwitch.isEnabled = true
                    gpsSwitch.isChecked = true
                } else {
                    gpsSwitch.isEnabled = true
                    gpsSwitch.isChecked = false
                }
                root.visibility = View.VISIBLE
            }
            DualBankControllerFragment.hideShimmer(f.binding.shimmerSettings)


            f.binding.apply {
                manufacturerInfo.root.visibility = View.VISIBLE
                DualBankControllerFragment.hideShimmer(shimmerManufacturerInfo)
            }


            f.dataReady = true
        }
    }
}
