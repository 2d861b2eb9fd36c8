package app.auth

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.dropdown.InputState

/**
 * Trailing icons of a password field: the field's check mark when it is valid, and the eye that
 * shows or hides the text (an open eye while the text is hidden).
 */
@Composable
fun PasswordIcon(field: InputState, isHidden: Boolean, onClick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CheckIconContent(field)()
        IconButton(onClick = onClick) {
            Icon(if (isHidden) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, null)
        }
    }
}
