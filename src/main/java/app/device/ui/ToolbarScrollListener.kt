/*
 * Fades the device toolbar's background in as the view scrolls, reaching full opacity at a
 * vertical offset of 255 pixels.
 */
package app.device.ui

import android.view.View
import com.pelrotix.halo.databinding.FragmentDeviceBinding

class ToolbarScrollListener(private val binding: FragmentDeviceBinding) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Toolbar background alpha follows the scroll offset, clamped to 0..255
        val alpha =
            if (scrollY < 0) 0 else if (scrollY in 0..255) scrollY else 255
        // For example, scrollY 120 gives alpha 120, and scrollY 400 gives alpha 255.
        binding.tbDevice.background.alpha = alpha
    }

}
