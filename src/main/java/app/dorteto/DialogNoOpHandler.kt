package app.dorteto

import android.content.DialogInterface

/**
 * One stateless instance serves every caller; both arguments are ignored.
 */
object DialogNoOpHandler : (DialogInterface, Number) -> Unit {
    // The dialog only closes; no further action is taken.
    override fun invoke(dialog: DialogInterface, which: Number) {
    }
}
