package app.fensario.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment

/** Rename dialog handler — sets the input back to the fragment's device name and dismisses. */
class HomeRenameDialogHandler(
    private val fragment: FensarioHomeFragment,
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        with(fragment) {
            binding.deviceNameInput.setIconVisibility(View.GONE)
            // Restores the saved deviceName and discards the typed text. The toolbar and arguments
            // stay unchanged.
            binding.deviceNameInput.setInputValue(deviceName)
            dialog.dismiss()
        }
    }
}
