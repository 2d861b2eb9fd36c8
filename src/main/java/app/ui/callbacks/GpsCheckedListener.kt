/*
 * Handles the GPS switch on ConnectHomeFragment and ignores it when the fragment has a device-name
 * argument. Switching on sets the rate to GPS_10 at once, then opens the reporting dialog.
 * Switching off only asks for confirmation and leaves the outcome to GpsRateConfirmListener on
 * confirm and ToggleConfirmListener on cancel.
 */
package app.ui.callbacks

import android.widget.CompoundButton
import com.pelrotix.WDAL.devices.connect.enums.ConnectGpsRate
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import app.util2.showConfirmDialog

/**
 * OnCheckedChangeListener for the GPS toggle in ConnectHomeFragment.
 */
class GpsCheckedListener(
    val fragment: ConnectHomeFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (fragment.hasDeviceNameArg) return
        // This is set on both branches, before any dialog appears.
        fragment.isRemovalPending = true
        if (isChecked) {
            fragment.getHomeViewModel().setGpsRate(ConnectGpsRate.GPS_10)
            val defaultSuffix = fragment.getString(R.string._10_seconds_default)
            // Removes the case-sensitive " (default)" marker from the resource text, so a text
            // such as "X (default)" becomes "X". The result is kept in pendingError.
            fragment.pendingError = defaultSuffix.replace(" (default)", "", false)
            fragment.showChangeReportingDialog()
        } else {
            val title = fragment.getString(R.string.disable_gps_title)
            val message = fragment.getString(R.string.disable_gps_msg)
            val confirmText = fragment.getString(R.string.continue_button)
            val confirmListener = GpsRateConfirmListener(fragment)
            val cancelText = fragment.getString(R.string.dialog_cancel)
            fragment.showConfirmDialog(
                title, message, confirmText,
                confirmListener, cancelText,
                ToggleConfirmListener(fragment),
                isCancelable = true,
            )
        }
    }
}
