package app.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import com.pelrotix.halo.R

/**
 * Trailing icons of a password field from plain flags: the green check mark while
 * isCheckMarkVisible, and the eye that shows or hides the text (an open eye while it is hidden).
 */
object VisibilityToggle {
    @Composable
    fun VisibilityToggleIcon(isHidden: Boolean, isCheckMarkVisible: Boolean, onClick: () -> Unit, loading: Boolean) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (isCheckMarkVisible) {
                Image(painterResource(R.drawable.ic_check_green), null)
            }
            // The eye cannot be tapped while loading.
            IconButton(onClick = onClick, enabled = !loading) {
                Icon(if (isHidden) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, null)
            }
        }
    }
}

/** The password field's check mark and show/hide eye, always tappable. */
@Composable
fun PasswordVisibilityToggle(isHidden: Boolean, isCheckMarkVisible: Boolean, onClick: () -> Unit) =
    VisibilityToggle.VisibilityToggleIcon(isHidden, isCheckMarkVisible, onClick, false)
