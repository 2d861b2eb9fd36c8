/*
 * Stores each AlertDialog passed to this callback in the fragment's dialog property, replacing any
 * earlier one.
 */
package app.ui.callbacks

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.connect.ConnectAddNetworkFragment

class AddNetworkDialogHandler(
    private val fragment: ConnectAddNetworkFragment,
) : (AlertDialog) -> Unit {
    override fun invoke(di: AlertDialog) {
        fragment.dialog = di
    }
}
