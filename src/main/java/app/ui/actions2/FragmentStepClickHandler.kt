package app.ui.actions2

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankControllerFragment
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment
import com.pelrotix.WDAL.devices.wfr.enums.WFRInternetSource

/**
 * Click handler shared by several screens, told apart by kind. Kind 0, the single-bank
 * controller's connected-devices row, opens the list of the devices connected to it.
 */
class FragmentStepClickHandler(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val controller = fragment as SingleBankControllerFragment
                controller.navController.navigate(
                    R.id.hubConnectedDevicesFragment,
                    bundleOf(
                        "device_name" to controller.deviceName,
                        "device_id" to controller.deviceId,
                        "registration_id" to controller.registrationId
                    )
                )
            }
            // Kind 1, the Fensario adjust screen's up arrow, raises the elevation by one step.
            1 -> {
                val adjust = fragment as FensarioAdjustFragment
                when {
                    adjust.moveInProgress || adjust.cancelled -> FensarioAdjustFragment.showStowErrorDialog(adjust)
                    adjust.stowConfirmed -> FensarioAdjustFragment.showInProgressDialog(adjust)
                    else -> {
                        val model = adjust.adjustViewModel
                        model.elevationOffset += model.stepSize
                        model.refreshPosition()
                        model.nudgeMotor(Motor.Elevation, model.stepSize)
                        FensarioAdjustFragment.showAdjustDialog(adjust)
                    }
                }
            }
            // Kind 2, the WFR internet source screen's Starlink row: Starlink is the ranger's Ethernet source (its status pends "ethernet").
            2 -> (fragment as WFRInternetSourceFragment).let { if (it.pendingValue != "ethernet") it.selectInternetSource(WFRInternetSource.ETH, true) }
        }
    }
}
