/*
 * Fades the home toolbar background by an incoming value and switches tints once that value
 * exceeds 50.
 */
package app.home2

import android.graphics.BlendModeColorFilter
import androidx.core.content.ContextCompat
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.home.HomeFragment
import app.util2.ImageUtils

internal class ToolbarAlphaCallback(
    private val fragment: HomeFragment,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Values above 255 clamp to 255, so 300 gives 255.
        val alpha = if (value < 256) value else 255

        fragment.binding.tbHome.background.alpha = alpha
        fragment.applyToolbarTint(R.color.transparent)
        fragment.applyIconTint(R.color.white)
        // Transparent and white tints are set first and overridden here, so 40 keeps them while
        // 120 switches to brand colours.
        if (value > 50) {
            fragment.applyToolbarTint(R.color.primary_100)
            fragment.applyIconTint(R.color.brand_primary)
            fragment.binding.tbHome.menu.getItem(0).icon?.colorFilter =
                BlendModeColorFilter(
                    ContextCompat.getColor(fragment.requireContext(), R.color.brand_primary),
                    ImageUtils.BlendModeType.SRC_ATOP.getBlendMode(),
                )
        }
    }
}
