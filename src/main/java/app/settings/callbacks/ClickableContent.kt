/*
 * Wraps the navigation icon composable in an IconButton that runs the given click callback.
 */
package app.settings.callbacks

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Composable
fun ClickableContent(
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        content = AboutComposables.navIconComposable,
    )
}
