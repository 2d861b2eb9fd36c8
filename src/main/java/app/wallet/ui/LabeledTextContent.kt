/*
 * Composable wrapper that renders its constructor-supplied string as a Material Text.
 */
package app.wallet.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class LabeledTextContent(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        Text(text)
    }
}
