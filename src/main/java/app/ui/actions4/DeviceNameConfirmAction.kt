/*
 * Dialog confirm handler that hides the name field's icon, copies the typed name into the toolbar
 * title and the fragment arguments, then dismisses the dialog.
 */
package app.ui.actions4

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment

class DeviceNameConfirmAction constructor(private val fragment: HubDeviceFragment) :Function2<DialogInterface, Int, Unit> {

    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        fragment.binding.deviceName.setIconVisibility(View.GONE)
        fragment.binding.toolbar.title = fragment.binding.deviceName.getInputValue()
        // With no arguments bundle, the safe call skips storing the name.
        fragment.arguments?.putString("device_name", fragment.binding.deviceName.getInputValue())
        dialogInterface.dismiss()
    }
}
