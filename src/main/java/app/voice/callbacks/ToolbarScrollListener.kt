/*
 * Fades in the device toolbar background as the view scrolls down, setting its alpha from the
 * vertical offset.
 */
package app.voice.callbacks

import android.view.View
import app.ui.binding.DeviceDetailsBinding

class ToolbarScrollListener(
    private val binding: DeviceDetailsBinding
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Toolbar background alpha follows the vertical scroll offset, clamped to 0..255
        val scrollRange = scrollY.coerceAtLeast(0)
        // Negative offsets become 0 first. For example, scrollY 100 gives alpha 100, scrollY 400
        // gives 255, and scrollY -20 gives 0.
        binding.tbDevice.background.alpha =
            when {
                scrollRange < 0 -> 0
                scrollRange >= 0 && scrollRange < 256 -> scrollRange
                else -> 255
            }
    }
}
