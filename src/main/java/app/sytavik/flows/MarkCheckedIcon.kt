/*
 * Shows a gray check icon on the device name input, setting the drawable before making the icon
 * visible.
 */
package app.sytavik.flows

import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding

class MarkCheckedIcon(private val binding: DeviceDetailsBinding) : () -> Unit {
    override fun invoke() {
        binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        binding.deviceNameInput.setIconVisible(true)
    }
}
