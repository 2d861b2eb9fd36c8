/*
 * Saves the AlertDialog it is given into ConnectWifiFragment's dialog field, so the fragment can
 * reach it later.
 */
package app.ui.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.connect.ConnectWifiFragment

class WifiDialogSetter(private val fragment: ConnectWifiFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.dialog = dialog
    }
}
