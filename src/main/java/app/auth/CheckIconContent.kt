/*
 * Shows the green check drawable only while the InputState reports isCheckMarkVisible; because the
 * content description is null, the image has no accessibility label.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.dropdown.InputState
import com.pelrotix.halo.R

class CheckIconContent(
    private val uiState: InputState,
) {
    @Composable
    operator fun invoke() {
        if (uiState.isCheckMarkVisible) {
            Image(painterResource(R.drawable.ic_check_green), null)
        }
    }
}
