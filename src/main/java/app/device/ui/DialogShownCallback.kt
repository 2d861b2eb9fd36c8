/*
 * Stores each AlertDialog it receives in the fragment's alertDialog field, replacing any dialog
 * stored before.
 */
package app.device.ui

import androidx.appcompat.app.AlertDialog

class DialogShownCallback(private val fragment: BaseDeviceFragment) :
    (AlertDialog) -> Unit {

    override fun invoke(dialog: AlertDialog) {
        fragment.alertDialog = dialog
    }
}
