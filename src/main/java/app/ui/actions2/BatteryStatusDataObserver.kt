/*
 * Fills the single-bank battery screen from each new status reading and ignores a null reading.
 * For a reading, it sets the fragment's lastUpdated to the formatted current local time. It then
 * writes state of charge, voltage, charge current, charge state and battery type. It reveals each
 * section by making its layout visible and calling hideShimmer on the matching placeholder.
 */
package app.ui.actions2

import android.view.View
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBStatusData
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.ixberel.sb.SingleBankBatteryFragment
import dates.DateFormatter
import org.joda.time.LocalDateTime
import com.pelrotix.halo.ui.views.setSelectedValue

internal class BatteryStatusDataObserver(private val fragment: SingleBankBatteryFragment) : Function1<PWMSBStatusData?, Unit> {
    override fun invoke(it: PWMSBStatusData?) {
        it?.let {
            fragment.lastUpdated.value = DateFormatter.format(LocalDateTime())
            fragment.binding.refreshControl.visibility = View.VISIBLE
            SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerRefreshControl)
            // removePrefix drops at most one leading zero, so "085" shows as "85" and "007" shows
            // as "07".
            fragment.binding.socStatus.text = it.socPercent.removePrefix("0")
            fragment.binding.socStatusLayout.visibility = View.VISIBLE
            SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerSOC)
            fragment.binding.tCurrentStatusLayout.visibility = View.VISIBLE
            SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerTimeRemainingStatus)
            fragment.binding.voltageValue.text = it.batteryVoltage
            fragment.binding.chargeCurrentValue.text = it.chargeCurrent
            fragment.binding.batteryStatusPrimaryLayout.visibility = View.VISIBLE
            SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerBatteryStatusPrimary)
            // When chargeState is null this text is set to null. When batteryType is null, the
            // selector below falls back to the placeholder dash.
            fragment.binding.chargeStateValue.text = it.chargeState?.name
            fragment.binding.batteryStatusSecondaryLayout.visibility = View.VISIBLE
            SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerBatteryStatusSecondary)
            fragment.binding.batteryTypeSelect.setSelectedValue(it.batteryType?.name ?: fragment.getString(R.string.placeholder_dash))
            fragment.binding.manufacturerInfo.rootContainer.visibility = View.VISIBLE
            SingleBankBatteryFragment.hideShimmer(fragment.binding.shimmerManufacturerInfo)
        }
    }
}
