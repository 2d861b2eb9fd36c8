/*
 * Shows a gray check icon on the device name field, setting the drawable before making the icon
 * visible.
 */
package app.motiondetection.coroutines

import app.ui.binding.DeviceDetailsBinding5
import com.pelrotix.halo.R

internal class IconCheckShow(private val binding: DeviceDetailsBinding5) : () -> Unit {
    override fun invoke() {
        binding.rivDeviceName.iconDrawableResource = R.drawable.ic_check_gray
        binding.rivDeviceName.setIconVisible(true)
    }
}
