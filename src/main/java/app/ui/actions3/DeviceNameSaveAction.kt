/*
 * Dialog callback that accepts the typed name locally. It hides the input icon, shows the name as
 * the toolbar title, stores it under "device_name" in the fragment arguments and dismisses the
 * dialog; it sends nothing to a view model.
 */
package app.ui.actions3

import android.content.DialogInterface
import android.os.BaseBundle
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

class DeviceNameSaveAction(private val fragment: CameraDeviceFragment) :
    Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        val deviceFragment: CameraDeviceFragment = fragment
        deviceFragment.binding.deviceNameInput.setIconVisibility(8)
        deviceFragment.binding.toolbar.setTitle(deviceFragment.binding.deviceNameInput.inputValue)
        val fragmentArguments: BaseBundle? = deviceFragment.getArguments()
        // A fragment created without arguments skips the store, but the title still changes.
        if (fragmentArguments != null) {
            fragmentArguments.putString(
                "device_name",
                deviceFragment.binding.deviceNameInput.inputValue
            )
        }
        dialog.dismiss()
    }
}
