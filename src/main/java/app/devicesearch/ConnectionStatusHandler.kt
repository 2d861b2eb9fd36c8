/*
 * Maps connection-state updates to dialogs. setupCompleted shows the connection-success dialog and
 * schedules DeferredNavigationRunnable on fragment.mainHandler with a delay of 2000. The three
 * failure states replace the open dialog with the device-not-found dialog.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.showCustomLayoutDialog
import ble.ConnectionState

class ConnectionStatusHandler(private val fragment: DeviceConnectAddFragment) : (ConnectionState?) -> Unit {
    override fun invoke(connectionStatus: ConnectionState?) {
        // A null state matches no branch and falls to else, so whatever dialog is open stays as it
        // is.
        when (connectionStatus) {
            ConnectionState.setupCompleted -> {
                fragment.dialog?.dismiss()
                showCustomLayoutDialog(
                    fragment,
                    R.layout.dialog_connection_success,
                    true,
                    object : (AlertDialog) -> Unit {
                        override fun invoke(di: AlertDialog) {
                            fragment.dialog = di
                        }
                    }
                )
                fragment.mainHandler.postDelayed(DeferredNavigationRunnable(fragment), 2000)
            }
            ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                fragment.dialog?.dismiss()
                fragment.showDeviceNotFoundDialog()
            }
            else -> {
                // Do nothing for another state
            }
        }
    }
}
