/*
 * Fades in the toolbar background as the view scrolls down.
 */
package app.ui.actions4

import android.view.View
import app.ui.binding.DeviceDetailsBinding4

class ScrollAlphaListener2(val binding: DeviceDetailsBinding4) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The alpha follows scrollY clamped to 0..255: for example, scrollY 100 gives alpha 100
        // and scrollY 300 gives 255.
        binding.toolbar.background.alpha = when {
            scrollY < 0 -> 0
            scrollY >= 256 -> 255
            else -> scrollY
        }
    }
}
