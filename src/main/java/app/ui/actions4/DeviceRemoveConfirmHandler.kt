/*
 * Positive-button action for the removal success dialog: it forwards the click to the shared
 * dialog handler, then navigates up from the hub device screen.
 */
package app.ui.actions4

import android.content.DialogInterface
import app.events.AlertDialogHandler
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

/**
 * Handler for remove device confirmation.
 */
class DeviceRemoveConfirmHandler(val fragment: HubDeviceFragment) : Function2<Any?, Any?, Unit> {
    override fun invoke(dialog: Any?, which: Any?) {
        AlertDialogHandler.onDialogClick(which as Number, dialog as DialogInterface, "dialog")
        fragment.navController.navigateUp()
    }
}
