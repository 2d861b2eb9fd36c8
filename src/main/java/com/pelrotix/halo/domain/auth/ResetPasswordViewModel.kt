/*
 * Drives the two-step password reset form through one EditPasswordState flow. The first submit
 * sends a reset code to the typed email; once that succeeds, isVerificationSent routes the next
 * submit to setting the new password with the code. Each input handler stores the typed text first
 * and then recomputes the derived flags, password rules before the submit button, so they read the
 * values just stored. Network calls run in viewModelScope and report on two channels: events for
 * the code step and results for the reset itself.
 */
package com.pelrotix.halo.domain.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRepository
import app.auth4.EditPasswordState
import app.auth4.PasswordValidationResult
import app.di4.SettingsProvider
import app.dropdown.InputState
import com.pelrotix.halo.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.collections.listOf
import android.util.Patterns
import validation.PasswordRules

class ResetPasswordViewModel(
    val authRepository: AuthRepository,
    private val dispatchers: SettingsProvider,
) : ViewModel() {

    val state = MutableStateFlow(EditPasswordState())
    val uiState: StateFlow<EditPasswordState> = state

    sealed interface Event {
        class Error(
            val message: String
        ) : Event

        object Success : Event
    }

    /**
     * BUFFERED holds outcomes until the screen collects them, and receiveAsFlow gives each one to
     * a single collector; results below works the same way for the final reset.
     */
    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    private val resultChannel = Channel<Event>(Channel.BUFFERED)
    val results = resultChannel.receiveAsFlow()

    /**
     * The button is recomputed from raw field values rather than stored flags: the email must
     * match Patterns.EMAIL_ADDRESS, the code must be exactly 6 characters, and the password rules
     * must pass with both passwords equal. A 5-character code such as "12345" keeps it off
     * whatever the passwords are.
     */
    fun updateSubmitButton() {
        val s = state.value
        val email = s.email.value
        val isVerificationCodeValid = s.verificationCode.value.length == 6

        val passwordRules = s.passwordValidationResult
        val isEmailValid: Boolean = Patterns.EMAIL_ADDRESS
            .matcher(email).matches()

        val isSubmitButtonEnabled =
            isEmailValid && isVerificationCodeValid && passwordRules.meetsRequirements() && passwordRules.isRepeatEquals

        state.update {
            it.copy(
                isSubmitButtonEnabled = isSubmitButtonEnabled
            )
        }
    }

    fun onPasswordChanged(input: String) {
        state.update {
            it.copy(
                password = it.password.copy(value = input),
            )
        }

        // Runs after the update so the rules read the new password.
        updatePasswordRules()
    }

    /**
     * The rules are rebuilt from the stored passwords: at least 8 characters, a lowercase letter,
     * an uppercase letter, a digit, a PasswordRules special character, and equality with the
     * repeat. Errors are only cleared here, never set; showValidationErrors sets them.
     */
    fun updatePasswordRules() {
        val s = state.value
        val p = s.password.value
        val r = s.repeatPassword.value

        val newRules = PasswordValidationResult(
            p.length >= 8,
            p.any { it.isLowerCase() },
            p.any { it.isUpperCase() },
            p.any { it.isDigit() },
            p.any { it in PasswordRules.specialCharacters },
            p == r,
        )

        // The repeat field stays disabled until the password passes. Two empty fields compare
        // equal, so isRepeatEquals is true, but the blank check still keeps the repeat check mark
        // hidden.
        state.update {
            it.copy(
                password = it.password.copy(
                    isCheckMarkVisible = newRules.meetsRequirements(),
                    error = if (newRules.meetsRequirements()) null else it.password.error
                ),
                repeatPassword = it.repeatPassword.copy(
                    isEnabled = newRules.meetsRequirements(),
                    isCheckMarkVisible = newRules.isRepeatEquals && !r.isBlank(),
                    error = if (newRules.isRepeatEquals) null else it.repeatPassword.error
                ),
                passwordValidationResult = newRules
            )
        }

        // The button depends on the new rules, so it is refreshed last.
        updateSubmitButton()
    }

    fun onRepeatPasswordChanged(input: String) {
        state.update { it ->
            it.copy(
                repeatPassword = it.repeatPassword.copy(value = input),
            )
        }

        updatePasswordRules()
    }

    fun onCodeChanged(input: String) {
        state.update {
            // This is the same length-6 test that updateSubmitButton uses. The
            // isVerificationCodeValid flag stored here is what submitPasswordReset checks.
            val isValid = input.length == 6
            it.copy(
                verificationCode = it.verificationCode.copy(
                    value = input,
                    isCheckMarkVisible = isValid,
                    error = if (isValid) null else it.verificationCode.error,
                ),
                isVerificationCodeValid = isValid,
            )
        }

        updateSubmitButton()
    }

    /**
     * The edit-password form's one submit: before a code was sent it sends the reset code to the
     * account's email, afterwards it sets the new password with that code.
     */
    fun submit() = if (!state.value.isVerificationSent) sendResetCode() else submitPasswordReset()

    /** Leaves the code step: the form goes back to sending a code, keeping only the email. */
    fun cancel() = state.update { EditPasswordState(email = it.email) }

    /** Asks for a new code: the typed code is cleared and a fresh one is sent. */
    fun clear() {
        state.update { it.copy(verificationCode = it.verificationCode.copy(value = "")) }
        sendResetCode()
    }

    /** The typed verification code, under the edit-password form's name. */
    fun onVerificationCodeChanged(verificationCode: String) = onCodeChanged(verificationCode)

    fun submitPasswordReset() {
        // One snapshot is read before launching, and the coroutine sends these values. If the
        // guard fails, the method returns without sending any event.
        val s = state.value

        val passwordRules = s.passwordValidationResult
        if (!passwordRules.meetsRequirements() || !passwordRules.isRepeatEquals || !s.isVerificationCodeValid) {
            // Submit should be disabled
            return
        }

        // The work runs on the context that dispatchers.getAssets() returns, and isLoading is
        // reset on both outcomes.
        viewModelScope.launch(dispatchers.getAssets()) {
            state.update { it.copy(isLoading = true) }

            val email = s.email.value
            // The Result is split in two: onSuccess sends Success on results, and exceptionOrNull
            // sends Error, with an empty message when the exception has none.
            authRepository.exchangeAuthCode(
                email = email,
                newPassword = s.password.value,
                passwordConfirmation = s.repeatPassword.value,
                credentials = s.verificationCode.value
            ).onSuccess {
                state.update { it.copy(isLoading = false) }

                resultChannel.send(Event.Success)
            }.exceptionOrNull()?.let { exception ->
                state.update { it.copy(isLoading = false) }
                resultChannel.send(Event.Error(exception.message ?: ""))
            }
        }
    }

    fun sendResetCode() {
        viewModelScope.launch(dispatchers.getAssets()) {
            state.update { it.copy(isLoading = true) }

            // The email is read inside the coroutine after isLoading is set, so the request uses
            // the value current when it starts.
            val s = state.value
            val email = s.email.value

            authRepository.fetchProfileName(email = email).onSuccess {
                // Success moves the form to the code step. isVerificationSent now routes submit to
                // submitPasswordReset, the code and password fields open, and the button stays off
                // until updateSubmitButton passes again.
                state.update {
                    it.copy(
                        isLoading = false,
                        isVerificationSent = true,
                        verificationCode = it.verificationCode.copy(isEnabled = true),
                        password = it.password.copy(isEnabled = true),
                        isSubmitButtonEnabled = false,
                    )
                }

                eventChannel.send(Event.Success)
            }.exceptionOrNull()?.let { exception ->
                state.update { it.copy(isLoading = false) }
                eventChannel.send(Event.Error(exception.message ?: ""))
            }
        }
    }

    fun showValidationErrors() {
        // The rules are refreshed first, then state is read again so the checks below use them.
        updatePasswordRules()

        val s = state.value
        val email = s.email.value
        val code = s.verificationCode.value
        val password = s.password.value
        val repeat = s.repeatPassword.value
        val codeIsValid = code.length == 6
        val passwordRules = s.passwordValidationResult
        val calculatedSubmitState = Patterns.EMAIL_ADDRESS.matcher(email)
            .matches() && codeIsValid && passwordRules.meetsRequirements() && passwordRules.isRepeatEquals

        // An error appears only on a field that is filled and fails, and an empty field gets none.
        // For example, the code "123" gets the invalid-code message with 6 as its format argument,
        // while an empty code has its error cleared. The button uses the same checks as
        // updateSubmitButton.
        state.update { state ->
            state.copy(
                verificationCode = state.verificationCode.copy(
                    error = if (!codeIsValid && code.isNotEmpty()) {
                        InputState.InputError.ResourceInputError(
                            resId = R.string.password_verification_code_invalid,
                            formatArgs = listOf(6)
                        )
                    } else {
                        null
                    },
                ),
                password = state.password.copy(
                    error = if (!passwordRules.meetsRequirements() && password.isNotEmpty()) {
                        InputState.InputError.ResourceInputError(
                            resId = R.string.password_invalid,
                            formatArgs = null
                        )
                    } else {
                        null
                    },
                ),
                repeatPassword = state.repeatPassword.copy(
                    error = if (!passwordRules.isRepeatEquals && repeat.isNotEmpty()) {
                        InputState.InputError.ResourceInputError(
                            resId = R.string.repeat_password_invalid,
                            formatArgs = null
                        )
                    } else {
                        null
                    },
                ),
                isSubmitButtonEnabled = calculatedSubmitState
            )
        }
    }
}
