/*
 * Builds a composable lambda that renders infoRow with the given modifier, text and label.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun ComposeContentLambda(
    text: String,
    modifier: Modifier,
    label: String
) = @Composable {
    infoRow(modifier, text, label)
}
