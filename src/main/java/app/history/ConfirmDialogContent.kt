/*
 * A composable wrapper that renders a SelectionRow where a click dismisses and a long click
 * confirms.
 */
package app.history

import androidx.compose.runtime.Composable

class ConfirmDialogContent(private val title: String, private val onDismiss: ()-> Unit, private val onConfirm: ()-> Unit, private val enabled: Boolean) {

    @Composable
    operator fun invoke() {
        SelectionRow(title = title, onClick = onDismiss, onLongClick = onConfirm, enabled = enabled)
    }
}
