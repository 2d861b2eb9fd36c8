/*
 * Renders SignUpContent with placeholder data for preview. Every callback is a no-op object and
 * every field gets an identical InputState labelled with the email string, while the phone and
 * password-check states use their default constructors.
 */
package app.auth

import androidx.compose.runtime.Composable
import app.countrypicker.PhoneInputViewModel
import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

object SignUpFormPreview {

    /**
     * Arguments are positional, and the last three set enabled to true, showPassword to false and
     * a no-op retry action, following SignUpWithEmailContent's order.
     */
    @Composable
    operator fun invoke() {
        // All five fields share one empty state and the same label.
        SignUpContent(NoOpAction0, InputState(null, true, false, null, R.string.email),
            NoOpStringActionB, NoOpActionC,
            InputState(null, true, false, null, R.string.email),
            NoOpActionD, NoOpActionE,
            InputState(null, true, false, null, R.string.email),
            EmptyActionA, EmptyActionD,
            PhoneInputViewModel.PhoneInputState(), NoOpStringAction,
            NoOpCallback, NoOpEventHandler,
            SignUpWithEmailViewModel.PasswordValidationResult(),
            InputState(null, true, false, null, R.string.email),
            NoOpStringHandler, NoOpAction3,
            InputState(null, true, false, null, R.string.email),
            EmptyStringActionA, EmptyStringActionB,
            true, false, NoOpAction7
        )
    }
}
