package app.voice.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Shows the check icon next to the device-name input.
 */
class ConfirmIconShower(val fragment: HaloVoiceDeviceFragment) : () -> Unit {

    override fun invoke() {
        val input = fragment.binding.deviceName
        // The drawable is set before the icon is made visible, so the icon never shows an earlier
        // drawable.
        input.iconDrawableResource = R.drawable.ic_check_gray
        input.iconVisibility = View.VISIBLE
    }
}
