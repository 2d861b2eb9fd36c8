/*
 * Reacts to a one-shot connect result. On success it swaps the open dialog for a
 * connection-success dialog and schedules NavigateToRegisterDelayed with a delay of 2000. On
 * failure it swaps the dialog for the device-not-found dialog. Each new dialog is stored in
 * fragment.dialog so the next step can dismiss it.
 */
package app.devicesearch

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.searchfordevice.DeviceConnectAddFragment
import app.util2.showCustomLayoutDialog
import app.notifications.OnceValue

class ConnectResultHandler3(private val fragment: DeviceConnectAddFragment) : (OnceValue<Boolean>) -> Unit {
    override fun invoke(event: OnceValue<Boolean>) {
        // If consume() yields null, no dialog is dismissed or shown.
        val connectResult = event.consume()
        connectResult?.let { success ->
            if (success) {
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

                fragment.mainHandler.postDelayed(NavigateToRegisterDelayed(fragment), 2000)
            } else {
                fragment.dialog?.dismiss()
                fragment.showDeviceNotFoundDialog()
            }
        }
    }
}
