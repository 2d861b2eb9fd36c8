package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import app.ui.binding.DeviceDetailsBinding

class ShowSpacePicker(
    private val binding: DeviceDetailsBinding,
    private val fragment: SytaVikFragment,
) : () -> Unit {
    override fun invoke() {
        // A fresh handler on each show; the chosen space is saved under registrationId.
        binding.locationSelect.show(SpaceSelectedHandler(fragment))
    }
}
