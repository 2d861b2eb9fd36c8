package app.auth

import androidx.compose.runtime.Composer
import app.countrypicker.PhoneInputViewModel
import app.dropdown.InputState
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

/**
 * Renders SignUpContent with fixed sample input and callbacks that do nothing.
 */
object SignUpFormPreview : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and skipping is allowed: keep the previous content.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // All five fields share one empty state and the same label. The last three values are
            // fixed flag words, and the incoming changed value is not forwarded.
            SignUpContent(NoOpAction0, InputState(null, true, false, null, R.string.email),
                NoOpStringActionB, NoOpActionC,
                InputState(null, true, false, null, R.string.email),
                NoOpActionD, NoOpActionE,
                InputState(null, true, false, null, R.string.email),
                EmptyActionA, EmptyActionD,
                PhoneInputViewModel.PhoneInputState(0), NoOpStringAction,
                NoOpCallback, NoOpEventHandler,
                SignUpWithEmailViewModel.PasswordValidationResult(0),
                InputState(null, true, false, null, R.string.email),
                NoOpStringHandler, NoOpAction3,
                InputState(null, true, false, null, R.string.email),
                EmptyStringActionA, EmptyStringActionB,
                true, false, NoOpAction7,
                composer, 924552646, 953945520, 3510
            )
        }
    }
}
