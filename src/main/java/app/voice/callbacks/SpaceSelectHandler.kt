package app.voice.callbacks

import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment

/**
 * Forwards a selected space to the device view model's voice command handler
 * together with the fragment's registration id.
 */
class SpaceSelectHandler(val fragment: HaloVoiceDeviceFragment) : (String, Int) -> Unit {

    override fun invoke(space: String, position: Int) {
        // position is ignored. Only the space name and the fragment's registrationId are sent.
        fragment.deviceViewModel.voiceCommandHandler.selectSpace(space, fragment.registrationId)
    }
}
