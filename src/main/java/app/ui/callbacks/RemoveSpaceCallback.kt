package app.ui.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

/** OK of the ConnecT's "device removed" dialog: the router is gone from the RV, so its home screen is left. */
class RemoveSpaceCallback(private val fragment: ConnectHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.navController.popBackStack()
    }
}
