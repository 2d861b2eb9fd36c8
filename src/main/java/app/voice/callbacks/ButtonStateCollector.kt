/*
 * Switches the device page's name field, location selector, remove button and resources entry
 * between enabled and disabled together, all from one flag.
 */
package app.voice.callbacks

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class ButtonStateCollector(private val fragment: HaloVoiceDeviceFragment) {
    fun update(enable: Boolean) {
        fragment.binding.deviceName.setEnabled(enable)
        fragment.binding.location.setEnabled(enable)
        fragment.binding.resourcesAndRemove.btnRemoveDevice.setEnabled(enable)
        fragment.binding.resourcesAndRemove.tvResources.setEnabled(enable)
    }
}
