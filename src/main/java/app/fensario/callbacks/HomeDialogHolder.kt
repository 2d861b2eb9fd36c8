package app.fensario.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Holds the currently displayed dialog reference on the fragment. */
class HomeDialogHolder(
    private val fragment: FensarioHomeFragment,
) : (AlertDialog) -> Unit {

    override fun invoke(dialog: AlertDialog) {
        // Overwrites any earlier reference, so the disconnect path dismisses only the latest
        // dialog.
        fragment.dialog = dialog
    }
}
