/*
 * Forwards a dialog button click to AlertDialogHandler.onDialogClick, passing the button value
 * first, then the dialog, then the fixed tag "dialog".
 */
package app.devicesearch

import android.content.DialogInterface
import app.events.AlertDialogHandler

object DefaultDialogListener :

    (DialogInterface, Int) -> Unit {

    override fun invoke(p1: DialogInterface, p2: Int) {

        val alertDialogHandler = AlertDialogHandler
        alertDialogHandler.onDialogClick(p2, p1, "dialog")
    }
}
