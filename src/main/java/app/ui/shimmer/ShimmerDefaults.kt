package app.ui.shimmer

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import v1.o0_2
import androidx.compose.ui.unit.Dp
import app.anim.core.c0_2
import app.anim.core.l_2
import app.anim.core.w0_2

/**
 * A class for providing defaults for shimmer effect.
 */
internal object ShimmerDefaults {

    /**
     * Three stops, one per shader color, so the first and last colors sit at the edges and the
     * middle one at the center.
     */
    val defaultTheme: ShimmerTheme = ShimmerTheme(
        animationSpec = l_2.a(
            l_2.d(800, 1500, c0_2.c),
            w0_2.Restart,
            4
        ),
        blendMode = BlendMode(6),
        rotation = 15f,
        shaderColors = listOf(
            Color(Color.b(Color.k, 0.25f)),
            Color(Color.b(Color.k, 1.0f)),
            Color(Color.b(Color.k, 0.25f))
        ),
        shaderColorStops = listOf(0.0f, 0.5f, 1.0f),
        shimmerWidth = Dp(400f)
    )

    /**
     * A provider of the default theme.
     */
    val lazyDefaultTheme = o0_2.c {
        // Yields the existing defaultTheme instance rather than building a new theme.
        defaultTheme
    }
}
