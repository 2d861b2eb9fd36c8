/*
 * Holds the default shimmer theme and exposes it as a static composition local, so composables get
 * it unless a provider supplies another.
 */
package app.ui.shimmer

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

/**
 * A class for providing defaults for shimmer effect.
 */
internal object ShimmerDefaults {

    /**
     * Each cycle waits 1500 ms, sweeps for 800 ms at constant speed, then restarts, so one cycle
     * lasts 2300 ms. With DstIn, content keeps the gradient's alpha: 25% at the edges of the 400
     * dp band and full at its centre.
     */
    val defaultTheme: ShimmerTheme = ShimmerTheme(
        animationSpec = infiniteRepeatable(
            tween(800, 1500, LinearEasing),
            RepeatMode.Restart
        ),
        blendMode = BlendMode.DstIn,
        rotation = 15f,
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = 0.25f),
            Color.Unspecified.copy(alpha = 1.0f),
            Color.Unspecified.copy(alpha = 0.25f)
        ),
        shaderColorStops = listOf(0.0f, 0.5f, 1.0f),
        shimmerWidth = Dp(400f)
    )

    /**
     * A provider of the default theme.
     */
    val lazyDefaultTheme = staticCompositionLocalOf {
        // This factory is used only when no value is provided, and replacing a static local
        // recomposes the whole provided subtree.
        defaultTheme
    }
}
