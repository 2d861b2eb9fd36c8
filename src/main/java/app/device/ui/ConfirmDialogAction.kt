/*
 * Positive-button handler that reports the click to AlertDialogHandler and then navigates up, out
 * of the device screen.
 */
package app.device.ui

import android.content.DialogInterface
import app.events.AlertDialogHandler

class ConfirmDialogAction(private val fragment: BaseDeviceFragment) :
    (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        AlertDialogHandler.onDialogClick(which, dialog, "dialog")
        fragment.lazyDeviceHelper.navigateUp()
    }
}
