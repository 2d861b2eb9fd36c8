/*
 * Stores the AlertDialog it receives in the Wi-Fi fragment's actionBarDelegate field;
 * ConnectToWifiReference uses it for the connection dialog.
 */
package app.callbacks4

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.wfr.WFRWifiFragment

internal class WifiDialogCapture(private val fragment: WFRWifiFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.actionBarDelegate = dialog
    }
}
