/*
 * Dialog button handler that navigates up through the home fragment's device helper, whichever
 * button was pressed.
 */
package app.callbacks4

import android.content.DialogInterface
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

class HomeRebootConfirmHandler(private val fragment: WFRHomeFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.deviceHelper.navigateUp()
    }
}
