/*
 * Cancels a device-name edit by hiding the input's icon and putting the fragment's stored
 * deviceName back into the input, so the typed text is discarded, then dismisses the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

// Home device-name dialog cancel delegate
class HomeInputDialogCancelHandler(private val fragment: ConnectHomeFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        val binding = fragment.binding

        binding.deviceNameInput.setIconVisibility(View.GONE)
        binding.deviceNameInput.setInputValue(fragment.deviceName)

        dialog.dismiss()
    }
}
