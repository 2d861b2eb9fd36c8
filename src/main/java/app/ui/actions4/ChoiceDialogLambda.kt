/*
 * Serves as a two-argument dialog click callback that forwards the clicked value and the dialog to
 * AlertDialogHandler with the tag "dialog".
 */
package app.ui.actions4

import android.content.DialogInterface
import app.events.AlertDialogHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ChoiceDialogLambda private constructor() : Lambda<Unit>(2), Function2<DialogInterface, Number, Unit> {
    override fun invoke(di: DialogInterface, o1: Number) {
        AlertDialogHandler.onDialogClick(o1, di, "dialog")
    }

    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        val instance: ChoiceDialogLambda = ChoiceDialogLambda()
    }
}
