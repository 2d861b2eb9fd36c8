/*
 * Shows a gray check icon on the device name field by setting its drawable before making the icon
 * visible.
 */
package app.dorteto

import com.pelrotix.halo.databinding.FragmentSytaVikBinding as DeviceDetailsBinding5
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.views.setIconDrawableResource

class ShowCheckIconAction(private val binding: DeviceDetailsBinding5) : () -> Unit {
    override fun invoke(): Unit {
        binding.rivDeviceName.setIconDrawableResource(R.drawable.ic_check_gray)
        binding.rivDeviceName.setIconVisible(true)
    }
}
