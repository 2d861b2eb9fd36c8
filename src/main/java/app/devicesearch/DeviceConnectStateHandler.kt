/*
 * Reacts to connection-state updates for the add-device screen. Completed setup replaces any open
 * dialog with a success dialog and schedules navigation two seconds later. Disconnect, failure or
 * timeout replace the open dialog with the not-found dialog, and null or any other state does
 * nothing.
 */
package app.devicesearch

import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.FragmentDialogs

class DeviceConnectStateHandler(private val fragment: DeviceConnectAddFragment) : Function1<ConnectionState?, Unit> {
    override fun invoke(state: ConnectionState?) {
        when (state) {
            ConnectionState.setupCompleted -> {
                fragment.dialog?.dismiss()
                FragmentDialogs.showCustomLayoutDialog(fragment, R.layout.dialog_connection_success, true, DialogRefSetterForRegister(fragment))
                fragment.handler.postDelayed(NavigateToRegisterRunnable2(fragment), 2000L)
            }
            ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                fragment.dialog?.dismiss()
                fragment.showDeviceNotFoundDialog()
            }
            else -> {}
        }
    }
}
