/*
 * Captures the full set of sign-up field states and callbacks at construction and replays them
 * through invoke. The class adds no logic of its own. Every property is passed straight to
 * SignUpContent, so the arguments it supplies are fixed when the object is built.
 */
package app.auth

import androidx.compose.runtime.Composable
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.dropdown.InputState
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

/**
 * Holds every argument of one SignUpContent call so it can be run again later.
 */
class SignUpWithEmailContent(
    val onBackClick: () -> Unit,
    val emailField: InputState,
    val onEmailChange: (String) -> Unit,
    val onContinueClick: () -> Unit,
    val passwordField: InputState,
    val onPasswordChange: (String) -> Unit,
    val onTogglePasswordVisibility: () -> Unit,
    val confirmPasswordField: InputState,
    val onConfirmPasswordChange: (String) -> Unit,
    val onTermsClick: () -> Unit,
    val phoneField: PhoneInputViewModel.PhoneInputState,
    val onPhoneChange: (String) -> Unit,
    val onFocusClick: () -> Unit,
    val onCountrySelected: (Country) -> Unit,
    val signUpState: SignUpWithEmailViewModel.PasswordValidationResult,
    val nameField: InputState,
    val onNameChange: (String) -> Unit,
    val onSubmitClick: () -> Unit,
    val firstNameField: InputState,
    val onFirstNameChange: (String) -> Unit,
    val onClearError: () -> Unit,
    val enabled: Boolean,
    val showPassword: Boolean,
    val onRetryClick: () -> Unit,
) {
    // Recomposes the sign-up content with the captured arguments.
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so this order must match SignUpContent's parameters.
        // Swapping two entries of the same type, such as onEmailChange and onPasswordChange, would
        // still compile but would wire the wrong handler.
        SignUpContent(onBackClick, emailField, onEmailChange, onContinueClick, passwordField, onPasswordChange, onTogglePasswordVisibility, confirmPasswordField, onConfirmPasswordChange, onTermsClick, phoneField, onPhoneChange, onFocusClick, onCountrySelected, signUpState, nameField, onNameChange, onSubmitClick, firstNameField, onFirstNameChange, onClearError, enabled, showPassword, onRetryClick)
    }
}
