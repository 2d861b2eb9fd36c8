/*
 * Reacts to connection-state events for the detected-device screen, and a null from consume()
 * skips handling. On setup completion it dismisses the current alertDialog, shows the success
 * layout dialog, and has mainHandler run NavigateToRegisterDeviceTask 2000 ms later. A disconnect,
 * a failed connection or a timed-out attempt dismisses the dialog and shows device-not-found
 * instead. All other states are ignored.
 */
package app.devicepairing

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import app.util2.FragmentDialogs

/** Observer for connection states: setup completed, or disconnected / failed / timed out. */
class AddDeviceStateHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as OnceValue<ConnectionState>).consume()?.let { state ->
            with(f) {
                when (state) {
                    ConnectionState.setupCompleted -> {
                        // The ?. skips the dismiss when no dialog is stored yet.
                        alertDialog?.dismiss()
                        FragmentDialogs.showLayoutDialog(
                            f,
                            R.layout.dialog_connection_success,
                            true,
                            StoreDialogOnlyAlt(f)
                        )
                        mainHandler.postDelayed(NavigateToRegisterDeviceTask(f), 2000)
                    }

                    ConnectionState.disconnected,
                    ConnectionState.connectionFailed,
                    ConnectionState.connectionAttemptTimedOut -> {
                        alertDialog?.dismiss()
                        AddDeviceQrDetectedFragment.showDeviceNotFoundDialog(f)
                    }

                    else -> {}
                }
            }
        }
    }
}
