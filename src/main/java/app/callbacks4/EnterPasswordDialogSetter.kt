/*
 * Stores each AlertDialog it receives in the enter-password fragment's dialog property, replacing
 * the earlier reference.
 */
package app.callbacks4

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.wfr.WFREnterWifiPasswordFragment

class EnterPasswordDialogSetter(private val fragment: WFREnterWifiPasswordFragment) : (AlertDialog) -> Unit {
    override fun invoke(d: AlertDialog) {
        fragment.dialog = d
    }
}
