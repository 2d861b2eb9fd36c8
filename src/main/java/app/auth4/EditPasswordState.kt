/*
 * Immutable UI state for a password-change flow. It holds the email and verification-code inputs,
 * the new password and its confirmation, and the password validation result. Flags track loading,
 * whether a code was sent and whether it is valid, and whether submit is enabled.
 */
package app.auth4

import app.dropdown.InputState
import com.pelrotix.halo.R

/**
 * Only the email input sets isEnabled explicitly. The other inputs keep InputState's own default
 * for it.
 */
data class EditPasswordState(
    val email: InputState = InputState(
        isEnabled = true, placeholder = R.string.email
    ),
    val isLoading: Boolean = false,
    val isVerificationSent: Boolean = false,
    val verificationCode: InputState = InputState(
        placeholder = R.string.password_verification_label
    ),
    val isVerificationCodeValid: Boolean = false,
    val password: InputState = InputState(
        placeholder = R.string.password_new_password
    ),
    val repeatPassword: InputState = InputState(
        placeholder = R.string.password_confirm_new_password
    ),
    val passwordValidationResult: PasswordValidationResult = PasswordValidationResult(),
    val isSubmitButtonEnabled: Boolean = false
)
