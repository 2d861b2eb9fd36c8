/*
 * Drives the email sign-up form: one MutableStateFlow holds every field, and two collectors
 * started in init keep it current. The first copies each state of the shared PhoneInputViewModel
 * into the form; the second recomputes the submit flag whenever the form changes. Init then marks
 * the phone input touched and selects the US country, and those changes reach the form through the
 * first collector.
 */
package com.pelrotix.halo.domain.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.countrypicker.Country
import app.countrypicker.PhoneInputViewModel
import app.countrypicker.PhoneInputViewModel.PhoneInputState
import app.dropdown.InputState
import com.pelrotix.halo.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import android.util.Patterns

class SignUpWithEmailViewModel(
    val authRepository: AuthRepository,
    val phoneNumberRepository: AvatarRepository,
    val phoneNumberInput: PhoneInputViewModel,
    val authStorage: TokenStore
) : ViewModel() {

  /**
   * The phone field is seeded from the phone input's current value, confirm password starts
   * disabled and every password check starts false, so the form opens unsubmittable.
   */
  val uiState =
      MutableStateFlow(
          ScreenState(
              InputState(isEnabled = true, placeholder = R.string.email_address),
              InputState(isEnabled = true, placeholder = R.string.given_name),
              InputState(isEnabled = true, placeholder = R.string.family_name),
              phoneNumberInput.state.value,
              PasswordValidationResult(),
              InputState(isEnabled = true, placeholder = R.string.password),
              InputState(placeholder = R.string.confirm_password, isEnabled = false),
              isLoading = false,
              isSubmitButtonEnabled = false))
  val state: StateFlow<ScreenState> = uiState.asStateFlow()

  val eventChannel = Channel<Event>(Channel.BUFFERED)
  val events: Flow<Event> = eventChannel.receiveAsFlow()

  data class PasswordValidationResult(
      val isMinimalLength: Boolean = false,
      val containsLowercase: Boolean = false,
      val containsUppercase: Boolean = false,
      val containsNumber: Boolean = false,
      val containsSymbol: Boolean = false,
      val containsWrongSymbol: Boolean = false
  ) {
    // Passes only when every positive check holds and no disallowed symbol was found; the default
    // instance fails.
    fun isValid(): Boolean =
        isMinimalLength &&
            containsLowercase &&
            containsUppercase &&
            containsNumber &&
            containsSymbol &&
            containsWrongSymbol.not()
  }

  data class ScreenState(
      val email: InputState,
      val givenName: InputState,
      val familyName: InputState,
      val phoneNumber: PhoneInputState,
      val passwordValidation: PasswordValidationResult,
      val password: InputState,
      val confirmPassword: InputState,
      val isLoading: Boolean,
      val isSubmitButtonEnabled: Boolean
  )

  sealed interface Event {
    class ShowVerification(val email: String) : Event
    class ShowError(val email: String?, val message: String?) : Event
    object NavigateToApp : Event
  }

  init {
    // Both collectors run in viewModelScope, so they stop when the ViewModel is cleared.
    phoneNumberInput.state
        .onEach { phoneNumber -> uiState.update { it.copy(phoneNumber = phoneNumber) } }
        .launchIn(viewModelScope)
    // Re-evaluates whether the form can be submitted on every state change
    state
        .onEach { state ->
          uiState.update {
            // Writing the flag emits a new state, which runs this collector again; the second pass
            // computes the same flag, and StateFlow skips a value equal to the current one, so the
            // loop ends. Two empty password fields compare equal here, so only passwordValidation
            // keeps an empty password from passing.
            it.copy(
                isSubmitButtonEnabled =
                    Patterns.EMAIL_ADDRESS.matcher(state.email.value).matches() &&
                        state.familyName.value.isNotEmpty() &&
                        state.givenName.value.isNotEmpty() &&
                        state.phoneNumber.isValid &&
                        state.phoneNumber.phoneNumber.isNotEmpty() &&
                        state.passwordValidation.isValid() &&
                        state.password.value == state.confirmPassword.value)
          }
        }
        .launchIn(viewModelScope)

    // These calls change the phone input state, which the first collector copies into the form
    // before the flag is rechecked.
    phoneNumberInput.setTouched(true)
    phoneNumberInput.onCountrySelected(Country.US)
  }


  // A confirmation email still pending (stored under CONFIRMATION_EMAIL) leads back to the
  // verification screen for it.
  suspend fun checkConfirmationEmailStatusContinuously(email: String) = EmitConfirmationEmailEvent(this, email)()
}
