package app.ui.callbacks

import androidx.appcompat.app.b_2
import com.pelrotix.halo.ui.connect.ConnectEnterWifiPasswordFragment

internal class PasswordDialogCallback(private val fragment: ConnectEnterWifiPasswordFragment) : (b_2) -> Unit {
    /**
     * Stores the dialog on the fragment, replacing any earlier reference.
     */
    override fun invoke(dialog: b_2) {
        fragment.alertDialog = dialog
    }
}
