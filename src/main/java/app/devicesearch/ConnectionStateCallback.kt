/*
 * Reacts to connection-state events for the device being added. When setup completes, it swaps the
 * current dialog for a success dialog and schedules a delayed follow-up on the fragment's main
 * handler. On disconnect, failure or timeout, it swaps the dialog for the not-found dialog. All
 * other states are ignored.
 */
package app.devicesearch

import app.notifications.OnceValue
import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.FragmentDialogs
import tasks.DelayedFragmentAction

/**
 * Handles connection state changes of the device being added.
 */
class ConnectionStateCallback(
    val fragment: DeviceConnectAddFragment
) : Function1<OnceValue<ConnectionState>, Unit> {

    override fun invoke(event: OnceValue<ConnectionState>) {
        // A null from consume() skips all handling.
        event.consume()?.let { state ->
            when (state) {
                ConnectionState.setupCompleted -> {
                    // DialogHolderCallback stores the new success dialog in fragment.dialog, so
                    // later dismiss calls close that dialog and not the old one.
                    fragment.dialog?.dismiss()
                    FragmentDialogs.showCustomLayoutDialog(
                        fragment,
                        R.layout.dialog_connection_success,
                        true,
                        DialogHolderCallback(fragment)
                    )
                    // The follow-up runs 2000 ms after the success dialog is shown.
                    fragment.mainHandler.postDelayed(
                        DelayedFragmentAction(fragment, 1),
                        2000
                    )
                }
                ConnectionState.disconnected,
                ConnectionState.connectionFailed,
                ConnectionState.connectionAttemptTimedOut -> {
                    fragment.dialog?.dismiss()
                    fragment.showDeviceNotFoundDialog()
                }
                else -> {}
            }
        }
    }
}
