package finder

import android.content.DialogInterface

/** OK of the invalid postal code dialog: closes it, so the code can be typed again. */
object InvalidPostalCodeAction : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
