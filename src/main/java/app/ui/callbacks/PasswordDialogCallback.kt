/*
 * Hands the created AlertDialog to the Wi-Fi password fragment, which keeps it in alertDialog so
 * later code can reach it.
 */
package app.ui.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.connect.ConnectEnterWifiPasswordFragment

internal class PasswordDialogCallback(private val fragment: ConnectEnterWifiPasswordFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.alertDialog = dialog
    }
}
