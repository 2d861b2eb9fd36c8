/*
 * Shows the given label string as plain text.
 */
package app.wallet.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun LabelContent(label: String) {
    Text(text = label)
}
