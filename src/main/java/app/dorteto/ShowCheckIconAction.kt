package app.dorteto

import app.ui.binding.DeviceDetailsBinding5
import com.pelrotix.halo.R

class ShowCheckIconAction(private val binding: DeviceDetailsBinding5) : () -> Unit {
    override fun invoke(): Unit {
        // The drawable is set before the icon is made visible, so it never shows an older image.
        binding.deviceNameInput.setIconDrawableResource(R.drawable.ic_check_gray)
        binding.deviceNameInput.setIconVisible(true)
    }
}
