package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectNewAPNFragment

/** OK of the "APN changed" dialog: back to the APN list. */
class ConnectNewAPNRetryDialogAction(private val fragment: ConnectNewAPNFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.navController.popBackStack()
    }
}
