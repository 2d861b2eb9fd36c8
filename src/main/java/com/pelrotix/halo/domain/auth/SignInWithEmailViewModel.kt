/*
 * Keeps the email sign-in form in one state flow and works out from its inputs whether submit is
 * enabled. Views read state and events; validateInput reads the current email and password from
 * uiState and writes back only the enable flag, so it has to run after each input change for the
 * button to follow the fields.
 */
package com.pelrotix.halo.domain.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.dropdown.InputState
import com.pelrotix.halo.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import android.util.Patterns

class SignInWithEmailViewModel(
  val authRepository: AuthRepository,
  val context: Context,
  val authStorage: TokenStore
) : ViewModel() {

  /**
   * Both fields start enabled and the button disabled until validateInput finds a well-formed
   * email and a non-empty password.
   */
  val uiState =
      MutableStateFlow(
          ScreenState(
              email = InputState(isEnabled = true, placeholder = R.string.email),
              password = InputState(isEnabled = true, placeholder = R.string.password),
              isLoading = false,
              isSubmitButtonEnabled = false))
  val state: StateFlow<ScreenState> = uiState.asStateFlow()

  val eventChannel = Channel<Event>(Channel.BUFFERED)
  val events: Flow<Event> = eventChannel.receiveAsFlow()

  data class ScreenState(
      val email: InputState,
      val password: InputState,
      val isLoading: Boolean,
      val isSubmitButtonEnabled: Boolean
  )

  sealed interface Event {
    data object ShowConfirmBiometricDialog : Event
    class ShowError(val email: String?, val password: String?) : Event
    data object NavigateToApp : Event
    data object ShowKeyInvalidatedMessage : Event
    data object PromptUserToAddBiometric : Event
  }

  fun validateInput() {
    val email = uiState.value.email.value
    val password = uiState.value.password.value
    val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
    val isPasswordValid = password.isNotEmpty()
    uiState.update { it.copy(isSubmitButtonEnabled = isEmailValid && isPasswordValid) }
  }


}
