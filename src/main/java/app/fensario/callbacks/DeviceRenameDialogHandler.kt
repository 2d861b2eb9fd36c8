package app.fensario.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Rename dialog handler — applies the entered name to the toolbar and arguments, then dismisses. */
class DeviceRenameDialogHandler(
    private val fragment: FensarioHomeFragment,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        with(fragment) {
            binding.deviceNameInput.setIconVisibility(View.GONE)
            // The toolbar title and the bundle each read the input separately.
            binding.toolbar.title = binding.deviceNameInput.getInputValue()
            // When arguments is null, the new name is not stored, and only the toolbar shows it.
            arguments?.putString("device_name", binding.deviceNameInput.getInputValue())
            dialog.dismiss()
        }
    }
}
