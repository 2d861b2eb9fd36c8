/*
 * Reacts to connection state events on the QR-detected screen. A completed setup shows a success
 * dialog and then moves on to registration. A disconnect, a failure or a timeout shows a trouble
 * dialog that returns to the previous screen.
 */
package app.devicepairing

import ble.ConnectionState
import app.notifications.OnceValue
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment

class DeviceStatusHandler(private val fragment: AddDeviceQrDetectedFragment) : (Any?) -> Unit {
    override fun invoke(onceValue: Any?) {
        // The event is cast to OnceValue<ConnectionState> and consumed here, so a payload of any
        // other type throws ClassCastException.
        when (val status = (onceValue as OnceValue<ConnectionState>).consume()) {
            ConnectionState.setupCompleted -> {
                // The open dialog is dismissed first, because SetDialogCallback replaces
                // fragment.alertDialog with the success dialog, which the delayed registration
                // task later dismisses.
                fragment.alertDialog?.dismiss()

                FragmentDialogs.showCustomLayoutDialog(
                    fragment = fragment,
                    layoutResId = R.layout.dialog_connection_success,
                    isCancelable = true,
                    onDialogCreated = SetDialogCallback(fragment)
                )

                // Navigation to registration runs 2000 ms after the success dialog is shown.
                fragment.mainHandler.postDelayed(NavigateToRegisterDeviceTask(fragment), 2000)
            }

            ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                // Any states not listed below fall through to the no-op branch.
                fragment.alertDialog?.dismiss()

                FragmentDialogs.showConfirmDialog(
                    fragment,
                    fragment.getString(R.string.having_trouble_title),
                    fragment.getString(R.string.having_trouble_message),
                    fragment.getString(R.string.dialog_ok),
                    NavigateBackOnDismiss(fragment),
                    cancelable = true
                )
            }

            else -> { /* no-op */
            }
        }
    }
}
