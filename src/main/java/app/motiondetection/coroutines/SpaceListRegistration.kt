/*
 * Installs a SpaceSelected callback on the binding's location selector, so each chosen space is
 * saved under the fragment's registration id.
 */
package app.motiondetection.coroutines

import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding5
import com.pelrotix.halo.ui.motiondetection.MotionDetectionFragment

internal class SpaceListRegistration(private val binding: DeviceDetailsBinding5, private val fragment: MotionDetectionFragment) : () -> Unit {
    override fun invoke() {
        binding.locationSelect.setLocationCallback(SpaceSelected(fragment))
    }
}
