/*
 * Fills the battery screen from a solar PWM monitoring snapshot, reading either the battery 1 or
 * the battery 2 fields according to the fragment's isBattery1 flag. Each call first stamps the
 * current time into dashText. Then, for each section, it writes the values, makes the layout
 * visible and hides its shimmer. A null snapshot leaves the screen unchanged.
 */
package app.ixberel

import androidx.core.view.isVisible
import dates.DateFormatter
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMMonitoringData
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import org.joda.time.LocalDateTime
import com.pelrotix.halo.ui.views.setSelectedValue

class BatteryMonitoringUpdater(private val fragment: DualBankBatteryFragment) :
    (GPSolarPWMMonitoringData?) -> Unit {
    override fun invoke(solar: GPSolarPWMMonitoringData?) {
        // Returning before the timestamp means dashText only changes when a snapshot actually
        // arrived.
        if (solar == null) return

        fragment.dashText.value = DateFormatter.format(LocalDateTime())

        with(fragment.binding){
            refreshControl.isVisible = true
            DualBankBatteryFragment.hideShimmer(shimmerRefreshControl)

            socStatus.text = if (fragment.isBattery1) solar.battery1SOC else solar.battery2SOC
            socStatusLayout.isVisible = true
            DualBankBatteryFragment.hideShimmer(shimmerSOC)

            tCurrentStatusLayout.isVisible = true
            DualBankBatteryFragment.hideShimmer(shimmerTimeRemainingStatus)

            voltageValue.text = if (fragment.isBattery1) solar.battery1Voltage else solar.battery2Voltage
            chargeCurrentValue.text = if (fragment.isBattery1) solar.battery1Current else solar.battery2Current

            batteryStatusPrimaryLayout.isVisible = true
            DualBankBatteryFragment.hideShimmer(shimmerBatteryStatusPrimary)

            // The label shows the enum constant's name, and a null charge state sets the text to
            // null.
            chargeStateValue.text = (if (fragment.isBattery1) solar.batteryState.battery1ChargeState else solar.batteryState.battery2ChargeState)?.name

            batteryStatusSecondaryLayout.isVisible = true
            DualBankBatteryFragment.hideShimmer(shimmerBatteryStatusSecondary)

            // If the chosen battery has no type, the selector is set to the dash placeholder
            // instead of an enum name.
            val batteryType =
                if (fragment.isBattery1) solar.batteryState.battery1Type else solar.batteryState.battery2Type
            batteryTypeSelect.setSelectedValue(
                batteryType?.name ?: fragment.getString(
                    R.string.placeholder_dash
                )
            )

            manufacturerInfo.rootContainer.isVisible = true
            DualBankBatteryFragment.hideShimmer(shimmerManufacturerInfo)
        }

    }
}
