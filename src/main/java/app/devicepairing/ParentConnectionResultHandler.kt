/*
 * Handles the one-time parent connection result. On success it launches a dashboard refresh in the
 * dashboard view model's scope. Only when productType equals the checked literal does it also show
 * the light-connection dialog, which LightConnectDialogHolder stores as alertDialog, and start
 * connecting to deviceIdentifier. On failure it shows a non-cancelable alert whose OK action is
 * NavigateBackImmediate.
 */
package app.devicepairing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.scandeviceqrcode.AddDeviceQrDetectedFragment
import app.util2.FragmentDialogs

/**
 * Observer for the parent connection result (Boolean):
 *  - success -> refresh the dashboard; if productType == HALOFOB, show the light-connection
 *    dialog and connect to the device
 *  - failure -> "cannot connect to parent" alert
 */
class ParentConnectionResultHandler(private val f: AddDeviceQrDetectedFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as OnceValue<Boolean>).consume()?.let { success ->
            with(f) {
                if (success) {
                    // launch returns at once, so the dialog and connect steps below run without
                    // waiting for refreshDevices to finish.
                    dashboardViewModel.viewModelScope.launch { dashboardViewModel.refreshDevices() }
                    if (productType == "HALOFOB") {
                        FragmentDialogs.showLayoutDialog(f, R.layout.dialog_connection_to_light, true, LightConnectDialogHolder(f))
                        f.haloVoiceDeviceViewModel.connect(deviceIdentifier, true)
                    }
                } else {
                    FragmentDialogs.showAlertDialog(
                        f,
                        getString(R.string.cannot_connect_parent_title),
                        getString(R.string.cannot_connect_parent_msg),
                        getString(R.string.dialog_ok),
                        NavigateBackImmediate(f),
                        cancelable = false
                    )
                }
            }
        }
    }
}
