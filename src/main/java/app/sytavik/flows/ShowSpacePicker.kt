/*
 * Opens the location selector and hands it a new SpaceSelectedHandler, so the chosen space is
 * saved for this sensor.
 */
package app.sytavik.flows

import com.pelrotix.halo.ui.sytavik.SytaVikFragment
import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding

class ShowSpacePicker(
    private val binding: DeviceDetailsBinding,
    private val fragment: SytaVikFragment,
) : () -> Unit {
    override fun invoke() {
        binding.locationSelect.show(SpaceSelectedHandler(fragment))
    }
}
