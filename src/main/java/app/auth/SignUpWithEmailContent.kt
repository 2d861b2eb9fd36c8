package app.auth

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.dropdown.InputState
import com.pelrotix.halo.domain.auth.SignUpWithEmailViewModel

/**
 * Holds every argument of one SignUpContent call so the runtime can re-run it later. The changed
 * value passed to invoke is ignored; the three captured flag words are used instead.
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
    val changedBits: Int,
    val changedBits1: Int,
    val changedBits2: Int,
) : (Composer, Int) -> Unit {
    // Recomposes the sign-up content with the captured arguments.
    override fun invoke(composer: Composer, changed: Int) {
        // The first flag word gets its lowest bit set before updateChangedFlags. The other two
        // words go through updateChangedFlags unaltered.
        SignUpContent(onBackClick, emailField, onEmailChange, onContinueClick, passwordField, onPasswordChange, onTogglePasswordVisibility, confirmPasswordField, onConfirmPasswordChange, onTermsClick, phoneField, onPhoneChange, onFocusClick, onCountrySelected, signUpState, nameField, onNameChange, onSubmitClick, firstNameField, onFirstNameChange, onClearError, enabled, showPassword, onRetryClick, composer, updateChangedFlags(changedBits or 1), updateChangedFlags(changedBits1), updateChangedFlags(changedBits2))
    }
}
