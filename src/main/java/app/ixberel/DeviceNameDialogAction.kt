/*
 * Commits the edited device name when the dialog button is pressed. It hides the input's icon,
 * shows the new name as the toolbar title, and stores it in the fragment arguments.
 */
package app.ixberel

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import com.pelrotix.halo.ui.views.setIconVisibility

class DeviceNameDialogAction(
    val controllerFragment: DualBankControllerFragment
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, id: Int) {
        controllerFragment.binding.deviceNameInput.setIconVisibility(View.GONE)
        controllerFragment.binding.toolbar.title = controllerFragment.binding.deviceNameInput.inputValue
        // Skipped without error when the fragment has no arguments bundle.
        controllerFragment.arguments?.putString("device_name", controllerFragment.binding.deviceNameInput.inputValue)
        dialog.dismiss()
    }
}
