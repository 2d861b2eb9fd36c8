/*
 * Forwards dialog clicks to AlertDialogHandler with the tag "dialog" through one shared instance,
 * since the constructor is private.
 */
package app.ui.actions4

import android.content.DialogInterface
import app.events.AlertDialogHandler
import kotlin.jvm.internal.Lambda

class ItemDialogLambda private constructor() : Lambda<Unit>(2), Function2<DialogInterface, Number, Unit> {
    override fun invoke(di: DialogInterface, o1: Number) {
        AlertDialogHandler.onDialogClick(o1, di, "dialog")
    }

    companion object {
        val instance: ItemDialogLambda = ItemDialogLambda()
    }
}
