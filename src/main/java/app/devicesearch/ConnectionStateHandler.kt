/*
 * Reacts to a one-shot connection state by swapping the fragment's current dialog. Completed setup
 * replaces it with a success dialog and schedules a follow-up runnable two seconds later.
 * Disconnection, failure or timeout replace it with the trouble dialog, and any other state is
 * ignored.
 */
package app.devicesearch

import ble.ConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.notifications.OnceValue
import app.util2.FragmentDialogs
import tasks.FragmentRunnable

internal class ConnectionStateHandler(
    private val fragment: DeviceConnectAddFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val onceValue = value as OnceValue<*>
        // The value is consumed from a one-shot wrapper, and when consume() yields null the
        // handler returns without touching any dialog.
        val connectionState = onceValue.consume() as ConnectionState? ?: return

        when (connectionState) {
            ConnectionState.setupCompleted -> {
                fragment.dialog?.dismiss()
                val onSet = ProgressDialogAssigner(fragment)
                FragmentDialogs.showCustomLayoutDialog(
                    fragment,
                    R.layout.dialog_connection_success,
                    true,
                    onSet
                )
                // The success dialog's instance is recorded through ProgressDialogAssigner, so a
                // later state can dismiss it.
                fragment.handler.postDelayed(FragmentRunnable(fragment, 1), 2000L)
            }
            ConnectionState.disconnected,
            ConnectionState.connectionFailed,
            ConnectionState.connectionAttemptTimedOut -> {
                fragment.dialog?.dismiss()
                fragment.showHavingTroubleDialog()
            }
            else -> {}
        }
    }
}
