/*
 * Applies the result of a GPS reporting change to the home fragment's reporting controls, and
 * ignores a null result. On true, it closes the change dialog, clears isRemovalPending and moves
 * pendingError into both the frequency selector and pendingCommand. On false, it closes the
 * dialog, shows an error dialog, restores the selector to pendingCommand and, if a removal was
 * pending, flips the switch back.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.showConfirmDialog

class GpsResultHandler(
    private val fragment: ConnectHomeFragment,
) : (Boolean?) -> Unit {
    override fun invoke(event: Boolean?) {
        if (event != null) {
            with(fragment) {
                with(binding) {
                    if (event) {
                        changeReportingDialog?.dismiss()

                        isRemovalPending = false

                        gpsReporting.reportFrequencySelect.visibility =
                            if (gpsReporting.reportSwitch.isChecked) View.VISIBLE else View.GONE

                        // pendingError is copied into pendingCommand and then reset to an empty
                        // string, so the accepted value is the one restored after a later failure.
                        gpsReporting.reportFrequencySelect.selectedValue = pendingError ?: ""
                        pendingCommand = pendingError
                        pendingError = ""
                    } else {
                        changeReportingDialog?.dismiss()

                        val title = getString(R.string.gps_reporting_error)
                        val dialogMessage = getString(R.string.gps_error_msg)
                        val positiveButtonText = getString(R.string.dialog_ok)

                        showConfirmDialog(
                            title,
                            dialogMessage,
                            positiveButtonText,
                            DismissListener.DISMISS,
                            isCancelable = true
                        )

                        pendingCommand?.let {
                            gpsReporting.reportFrequencySelect.selectedValue = it
                        }

                        if (isRemovalPending) {
                            // isRemovalPending is cleared before the revert so the switch is
                            // flipped once, and hasDeviceNameArg is true only while the switch
                            // changes.
                            isRemovalPending = false
                            hasDeviceNameArg = true
                            gpsReporting.reportSwitch.isChecked = !gpsReporting.reportSwitch.isChecked
                            gpsReporting.reportFrequencySelect.visibility =
                                if (gpsReporting.reportSwitch.isChecked) View.VISIBLE else View.GONE
                            hasDeviceNameArg = false
                        }
                    }
                }
            }
        }
    }
}
