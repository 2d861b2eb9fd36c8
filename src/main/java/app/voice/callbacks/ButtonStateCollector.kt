package app.voice.callbacks

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

class ButtonStateCollector(private val fragment: HaloVoiceDeviceFragment) {
    /**
     * While the network is unavailable, all four device controls are disabled, and enabled again
     * once it returns.
     */
    fun update(enable: Boolean) {
        fragment.getBinding().deviceName.setEnabled(enable)
        fragment.getBinding().location.setEnabled(enable)
        fragment.getBinding().resourcesAndRemove.btnRemoveDevice.setEnabled(enable)
        fragment.getBinding().resourcesAndRemove.tvResources.setEnabled(enable)
    }
}
