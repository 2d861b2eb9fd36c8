package app.ixberel

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankPanelFragment

/**
 * Positive-button handler for renaming: copies the entered name to the toolbar title and the
 * "device_name" argument.
 */
class PanelRenameConfirmAction(
    private val fragment: DualBankPanelFragment
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.getBinding().nameInput.setIconVisibility(View.GONE)
        fragment.getBinding().toolbar.title = fragment.getBinding().nameInput.getInputValue()
        // Skipped when the fragment has no arguments bundle.
        fragment.arguments?.putString("device_name", fragment.getBinding().nameInput.getInputValue())
        dialog.dismiss()
    }
}
