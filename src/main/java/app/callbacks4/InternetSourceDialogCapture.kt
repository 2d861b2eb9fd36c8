/*
 * Stores the AlertDialog it receives in the internet-source fragment's dialog field, replacing any
 * earlier reference.
 */
package app.callbacks4

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.wfr.WFRInternetSourceFragment

internal class InternetSourceDialogCapture(private val fragment: WFRInternetSourceFragment) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        fragment.dialog = dialog
    }
}
