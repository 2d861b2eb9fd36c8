/*
 * Confirms a device-name edit by hiding the input's icon and showing the typed name as the toolbar
 * title. It saves the name under "device_name" in the fragment's arguments when those exist, then
 * dismisses the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class DeviceNameDialogConfirm(private val fragment: ConnectHomeFragment) : (DialogInterface, Number) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Number) {
        val binding = fragment.binding

        binding.deviceNameInput.setIconVisibility(View.GONE)
        binding.toolbar.setTitle(binding.deviceNameInput.inputValue)
        fragment.arguments?.putString("device_name", fragment.binding.deviceNameInput.inputValue)
        dialog.dismiss()
    }
}
