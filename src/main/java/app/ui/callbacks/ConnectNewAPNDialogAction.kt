package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment

/** OK of the "APN not changed" dialog: the APN can be confirmed again. */
class ConnectNewAPNDialogAction(private val fragment: ConnectNewAPNFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.simLoaded = false
        dialog.dismiss()
    }
}
