/*
 * Reacts to a one-shot connection flag for HaloVoiceDeviceFragment. When the consumed value is
 * false, it shows a not-connected error, hides the update, Alexa, resources and reboot controls,
 * and dismisses the action bar helper.
 */
package app.voice.callbacks

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class DeviceConnectionStateLambda(
    private val fragment: HaloVoiceDeviceFragment
) : Function1<OnceValue<Boolean>, Unit> {

    override fun invoke(value: OnceValue<Boolean>) {
        val isConnected = value.consume()
        // A null from consume, or a true value, leaves the screen unchanged.
        if (isConnected != null) {
            if (!isConnected) {
                val binding = fragment.binding
                binding.errorStatus.text = fragment.getString(R.string.not_connected_device)
                binding.alert.visibility = View.VISIBLE
                binding.update.visibility = View.GONE
                binding.enableAlexa.visibility = View.GONE
                binding.resourcesAndRemove.tvResources.visibility = View.GONE

                val menuItem = binding.toolbar.menu.findItem(R.id.reboot_device)
                // The reboot item may be missing from the menu, so it is only hidden when found.
                menuItem?.let {
                    it.isVisible = false
                }

                fragment.actionBarHelper?.dismiss()
            }
        }
    }
}
