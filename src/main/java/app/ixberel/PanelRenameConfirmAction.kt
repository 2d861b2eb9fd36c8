/*
 * Applies a confirmed rename on the panel screen. It hides the input's icon, shows the typed name
 * as the toolbar title, stores it in the fragment arguments and dismisses the dialog.
 */
package app.ixberel

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment
import com.pelrotix.halo.ui.views.getInputValue
import com.pelrotix.halo.ui.views.setIconVisibility

class PanelRenameConfirmAction(
    private val fragment: DualBankPanelFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        fragment.binding.toolbar.title = fragment.binding.deviceNameInput.getInputValue()
        // Skipped when the fragment has no arguments bundle.
        fragment.arguments?.putString("device_name", fragment.binding.deviceNameInput.getInputValue())
        dialog.dismiss()
    }
}
