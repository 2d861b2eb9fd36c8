package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object ButtonDefaults {
    /**
     * Each omitted argument takes its default; the derived colors are computed from the theme and
     * the resolved arguments.
     */
    @JvmStatic
    @Composable
    fun buttonColors(
        backgroundColor: Color = Color(ComposableLambdas2.localColors.current.getPrimary().toULong()),
        contentColor: Color = ComposableLambdas2.contentColorFor(backgroundColor),
        // Reads contentColor, so it must stay after it.
        disabledContentColor: Color = contentColor.copy(alpha = 0.24f),
    ): ButtonColors {
        val colors = ComposableLambdas2.localColors.current
        val onSurface = Color(colors.getOnSurface().toULong())
        val disabledBackgroundColor = onSurface.copy(alpha = ContentAlpha.disabledAlpha)
            .compositeOver(Color(colors.getSurface().toULong()))
        // These form a chain: onSurface with 0.32, then 0.12, then 0.12 again.
        val surfaceTint = onSurface.copy(alpha = 0.32f)
        val disabledSurfaceTint = surfaceTint.copy(alpha = 0.12f)
        val onContentColor = ComposableLambdas2.contentColorFor(contentColor).copy(alpha = 0.54f)
        val mutedContentColor = contentColor.copy(alpha = 0.54f)
        val disabledOnContentColor = onContentColor.copy(alpha = 0.12f)
        val faintSurfaceTint = disabledSurfaceTint.copy(alpha = 0.12f)

        return ButtonColors(
                backgroundColor,
                disabledBackgroundColor,
                contentColor,
                disabledContentColor,
                surfaceTint,
                disabledSurfaceTint,
                onContentColor,
                mutedContentColor,
                disabledOnContentColor,
                faintSurfaceTint
        )
    }
}
