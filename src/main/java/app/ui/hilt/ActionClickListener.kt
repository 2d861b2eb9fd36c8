/*
 * Sends a click to code that uses the given fragment's members: go back, start a device connection
 * with a delayed loading update, step a motor's skew, or open SSID settings. Each branch casts the
 * fragment, so actionNumber must match the fragment type or the cast throws.
 */
package app.ui.hilt

import android.view.View
import androidx.fragment.app.Fragment
import app.ui.runnables.LoadingViewsRunnable
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.cellularconnection.HubCellularDataFragment
import com.pelrotix.halo.ui.ixberel.sb.SingleBankPanelFragment
import com.pelrotix.halo.ui.fensario.FensarioAdjustFragment
import com.pelrotix.halo.ui.wfr.WFRSSIDDetailsFragment

// One click listener shared by several fragments; actionNumber picks the fragment's handler.
class ActionClickListener(val fragment: Fragment, val actionNumber: Int) : View.OnClickListener {
    override fun onClick(view: View) {

        // Any value other than 0, 1 or 2 is handled as the SSID-details case.
        when (actionNumber) {

            // Goes back one screen from the cellular data fragment.
            0 -> (fragment as HubCellularDataFragment).navController.navigateUp()
            1 -> {
                with(fragment as SingleBankPanelFragment) {
                    // Posts the loading-view runnable to run 100 ms later on mainHandler, then
                    // starts the connection at once.
                    mainHandler.postDelayed(LoadingViewsRunnable(this, 1), 100)
                    singleBankViewModel.connectDevice(
                        deviceIdentifier,
                    )
                }
            }

            2 -> with(fragment as FensarioAdjustFragment) {

                // A move in progress or a block is checked first. Only if neither applies does
                // stowConfirmed show the in-progress dialog.
                if (moveInProgress || isBlocked) {
                    FensarioAdjustFragment.showStowErrorDialog(this)
                } else if (stowConfirmed) {
                    FensarioAdjustFragment.showInProgressDialog(this)
                } else {
                    adjustViewModel.apply {
                        // skewOffset grows by stepSize before the motor is nudged by the same
                        // step. For example, an offset of 0 with a step of 5 becomes 5.
                        skewOffset += stepSize
                        stepUp()
                        nudgeMotor(Motor.Skew, stepSize)
                    }

                    // The adjust dialog is shown only after the step has been sent.
                    FensarioAdjustFragment.showAdjustDialog(this)
                }
            }

            else -> {
                (fragment as WFRSSIDDetailsFragment).navController.navigate(
                    R.id.action_wfrSSIDDetailsFragment_to_wfrSSIDSettingsFragment,
                    null,
                    null,
                )
            }
        }
    }
}
