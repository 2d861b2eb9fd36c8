package app.voice.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Updates the toolbar title with the new device name, writes the value back
 * into the fragment arguments and dismisses the dialog.
 */
class DeviceNameSavedAction(val fragment: HaloVoiceDeviceFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.binding.deviceName.iconVisibility = View.GONE
        // The title takes the current input text, not deviceName.
        fragment.binding.toolbar.title = fragment.binding.deviceName.inputValue
        // If the fragment has no arguments bundle, nothing is written under "device_name".
        fragment.arguments?.putString(
            "device_name",
            fragment.binding.deviceName.inputValue
        )
        dialog.dismiss()
    }
}
