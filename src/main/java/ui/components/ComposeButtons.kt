/*
 * Two composables that draw content on a Surface filled with a tint and the matching
 * contentColorFor color; the second makes that surface clickable through ClickableSurface.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import interaction.InteractionSourceImpl
import shapes.Shape

@Composable
@NonRestartableComposable
fun Icon(
    modifier: Modifier = Modifier,
    painter: Shape = LocalThemeStyle.current.defaultShape,
    tint: Long = LocalThemeColor.current.surface,
    alpha: Float = 1.0f,
    content: @Composable () -> Unit
) {
    val contentColor = contentColorFor(tint)
    Surface(
        modifier,
        painter,
        tint,
        contentColor,
        null,
        alpha,
        content
    )
}

@Composable
@NonRestartableComposable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier,
    painter: Shape,
    alpha: Float,
    content: @Composable () -> Unit
) {
    // The tint is always the theme's surface color, because IconButton, unlike Icon, takes no
    // tint.
    val tint = LocalThemeColor.current.surface
    val contentColor = contentColorFor(tint)
    // remember keeps one InteractionSourceImpl across recompositions, so interaction state
    // survives them.
    val interactionSource = remember { InteractionSourceImpl() }

    ClickableSurface(
        onClick,
        modifier,
        true,
        painter,
        tint,
        contentColor,
        null,
        alpha,
        interactionSource,
        content
    )
}
