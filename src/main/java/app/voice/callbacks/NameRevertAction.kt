package app.voice.callbacks

import android.content.DialogInterface
import android.view.View
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Reverts the nickname field to the saved device name after a failed save and
 * dismisses the error dialog.
 */
class NameRevertAction(val fragment: HaloVoiceDeviceFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // Hides the input icon first, so no check or edit icon stays next to the restored name.
        fragment.binding.deviceName.iconVisibility = View.GONE
        // Restores the saved name so the field stops showing the value whose save failed.
        fragment.binding.deviceName.inputValue = fragment.deviceName
        dialog.dismiss()
    }
}
