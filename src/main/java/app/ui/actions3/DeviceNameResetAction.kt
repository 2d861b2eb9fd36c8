/*
 * Dialog callback that discards an edit: it hides the input's icon (8 is View.GONE), restores the
 * field to the fragment's stored deviceName and dismisses the dialog.
 */
package app.ui.actions3

import android.content.DialogInterface
import com.pelrotix.halo.ui.device.camera.CameraDeviceFragment

class DeviceNameResetAction(private val fragment: CameraDeviceFragment) :
    Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialog: DialogInterface, which: Number) {
        val deviceFragment: CameraDeviceFragment = fragment
        deviceFragment.binding.deviceNameInput.setIconVisibility(8)
        deviceFragment.binding.deviceNameInput.inputValue = deviceFragment.deviceName
        dialog.dismiss()
    }
}
