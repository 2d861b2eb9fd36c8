/*
 * Scroll listener for the connected devices screen that ties the header's background opacity to
 * the vertical scroll offset. Horizontal and previous positions are ignored.
 */
package app.ui.actions4

import android.view.View
import com.pelrotix.halo.databinding.FragmentHubConnectedDevicesBinding as HubConnectedDevicesBinding

// Fades the header background in with the scroll position, clamped to 0..255
class ScrollAlphaListener constructor(
        private val binding: HubConnectedDevicesBinding
): View.OnScrollChangeListener {
        override fun onScrollChange(
                v: View,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
        ) {
                // For example, scrollY 100 gives alpha 100, 400 gives 255 and an overscroll of -20
                // gives 0.
                val alpha = when {
                        scrollY < 0 -> 0
                        scrollY in 0..255 -> scrollY
                        else -> 255
                }
                binding.header.background.alpha = alpha
        }
}
