/*
 * Cancels a device name edit. It hides the input's icon, puts the panel's previous name back into
 * the input and closes the dialog, leaving the toolbar and arguments as they were.
 */
package app.ixberel

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.views.setIconVisibility

class PanelResetDialogAction(
    val panelFragment: DualBankPanelFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, id: Int) {
        panelFragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        panelFragment.binding.deviceNameInput.inputValue = panelFragment.originalDeviceName
        dialog.dismiss()
    }
}
