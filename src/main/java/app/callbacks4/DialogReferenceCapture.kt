/*
 * Stores the AlertDialog it receives in the home fragment's pendingDialog field.
 */
package app.callbacks4

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

internal class DialogReferenceCapture(private val fragment: WFRHomeFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.pendingDialog = dialog
    }
}
