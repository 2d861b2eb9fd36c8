/*
 * Holds one set of sign-in form values, fixed at construction, and forwards them unchanged each
 * time it is invoked from composition, so new values need a new instance.
 */
package app.auth

import androidx.compose.runtime.Composable
import app.dropdown.InputState

/**
 * Runs [CodeVerificationContent] with the captured arguments.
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
    val showError: Boolean
) {
    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order here must match CodeVerificationContent's
        // parameter order.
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
            showError
        )
    }
}
