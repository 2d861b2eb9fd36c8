/*
 * Shows or hides the update control on HaloVoiceDeviceFragment from a pair of update flags, and
 * sets the matching label and message.
 */
package app.voice.callbacks

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class UpdateStateLambda(private val fragment: HaloVoiceDeviceFragment) : Function1<Pair<Boolean, Boolean>?, Unit> {
    override fun invoke(pair: Pair<Boolean, Boolean>?) {
        // A null pair changes nothing.
        pair?.let {
            val (updateAvailable, firmwareUpdateAvailable) = it
            // When both flags are true, the update-available text shows; when only the second is
            // true, the check-update text shows. The first flag alone, or neither, hides the
            // control, so (true, false) hides it.
            if (updateAvailable && firmwareUpdateAvailable) {
                fragment.binding.update.visibility = View.VISIBLE
                fragment.binding.updateAvailableText.text =
                    fragment.getString(R.string.update_available)
                fragment.updateMessage =
                    fragment.getString(R.string.halo_voice_update_available_msg, "")
            } else if (firmwareUpdateAvailable) {
                fragment.binding.updateAvailableText.text =
                    fragment.getString(R.string.check_update)
                fragment.binding.update.visibility = View.VISIBLE
                fragment.updateMessage = fragment.getString(R.string.check_update_msg)
            } else {
                fragment.binding.update.visibility = View.GONE
            }
        }
    }
}
