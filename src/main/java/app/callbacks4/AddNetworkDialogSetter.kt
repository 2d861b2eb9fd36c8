/*
 * Stores each AlertDialog it receives in the add-network fragment's dialog property, replacing any
 * earlier one.
 */
package app.callbacks4

import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

class AddNetworkDialogSetter(private val fragment: WFRAddNetworkFragment) : (AlertDialog) -> Unit {
    override fun invoke(d: AlertDialog) {
        fragment.dialog = d
    }
}
