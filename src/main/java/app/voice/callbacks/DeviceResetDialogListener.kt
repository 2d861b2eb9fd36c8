package app.voice.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Ignores the dialog and button index and leaves the removed device's page (its navigation helper goes up).
 */
class DeviceResetDialogListener(private val fragment: HaloVoiceDeviceFragment) : Function2<DialogInterface, Number, Unit> {
    override fun invoke(dialogInterface: DialogInterface, num: Number) {
        fragment.viewModelHelper.navigateUp()
    }
}
