package app.voice.callbacks

import android.content.DialogInterface
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Navigates to the device-update destination when the dialog button is clicked.
 */
class NavigateToUpdateAction(val fragment: HaloVoiceDeviceFragment) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        // Navigates with no arguments or options. This call does not dismiss the dialog itself.
        fragment.viewModelHelper.navigate(R.id.action_haloVoiceFragment_to_haloUpdateDeviceFragment, null, null)
    }
}
