/*
 * Records each AlertDialog it receives as the home fragment's activeDialog, replacing the previous
 * reference.
 */
package app.callbacks4

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.wfr.WFRHomeFragment

class HomeDialogSetter(private val fragment: WFRHomeFragment) : (AlertDialog) -> Unit {
    override fun invoke(d: AlertDialog) {
        fragment.activeDialog = d
    }
}
