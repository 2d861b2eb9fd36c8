package app.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.dropdown.InputState

/**
 * Re-invokes [CodeVerificationContent] with the captured arguments when its scope restarts.
 */
class SignInScreenLambda(
    val onBack: () -> Unit,
    val email: String,
    val passwordState: InputState,
    val onPasswordChange: (String) -> Unit,
    val onSubmit: () -> Unit,
    val onForgotPassword: () -> Unit,
    val onSignUp: () -> Unit,
    val enabled: Boolean,
    val loading: Boolean,
    val showError: Boolean,
    val flags: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Setting the low bit of flags forces the restarted call to recompose even when its arguments
     * compare equal. updateChangedFlags adapts the other bits for the new call.
     */
    override fun invoke(composer: Composer, changed: Int) {
        CodeVerificationContent(
            onBack,
            email,
            passwordState,
            onPasswordChange,
            onSubmit,
            onForgotPassword,
            onSignUp,
            enabled,
            loading,
            showError,
            composer,
            updateChangedFlags(flags or 1)
        )
    }
}
