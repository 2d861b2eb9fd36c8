package app.events

import android.content.DialogInterface

class AlertDialogHandler : (Int, DialogInterface, String) -> Unit {
    /**
     * Index and label are ignored; every call only dismisses.
     */
    override fun invoke(i: Int, dialogInterface: DialogInterface, s: String) {
        dialogInterface.dismiss()
    }

    companion object {
        /** The same for a caller without an instance: the dialog is dismissed. */
        @JvmStatic
        fun onDialogClick(which: Number, dialog: DialogInterface, tag: String) = AlertDialogHandler()(which.toInt(), dialog, tag)
    }
}
