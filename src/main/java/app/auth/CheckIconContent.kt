package app.auth

import app.dropdown.InputState
import com.pelrotix.halo.R

/**
 * Reads uiState on every composition, so the icon always follows the current check-mark flag.
 */
class CheckIconContent(
    private val uiState: InputState,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.C()
        } else {
            // When the flag is false, nothing is emitted and the slot stays empty.
            if (uiState.isCheckMarkVisible) {
                b1.s0_2.a(
                    f3.d_2.a(R.drawable.ic_check_green, composer), null, null, null, null, 0f, null,
                    composer, 56, 124
                )
            }
        }
    }
}
