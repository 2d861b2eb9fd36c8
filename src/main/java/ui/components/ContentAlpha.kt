package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.luminance

object ContentAlpha {
    /**
     * Uses the first alpha when the luminance of the content color is above 0.5 in a light theme,
     * or below 0.5 in a dark one. Exactly 0.5 always gives the second alpha.
     */
    @JvmStatic
    @Composable
    fun selectByTheme(lightThemeAlpha: Float, darkThemeAlpha: Float): Float {
        val contentColor = CrashReport.localContentColor.current
        return if (ComposableLambdas2.localColors.current.isLight()) {
            if (contentColor.luminance() > 0.5) lightThemeAlpha else darkThemeAlpha
        } else {
            if (contentColor.luminance() < 0.5) lightThemeAlpha else darkThemeAlpha
        }
    }

    // Both alphas are equal, so this is always 0.38 whatever the theme.
    val disabledAlpha: Float
        @Composable get() = selectByTheme(0.38f, 0.38f)

    // Either 1.0 or 0.87.
    val highEmphasisAlpha: Float
        @Composable get() = selectByTheme(1.0f, 0.87f)

    // Either 0.74 or 0.6.
    val mediumEmphasisAlpha: Float
        @Composable get() = selectByTheme(0.74f, 0.6f)
}
