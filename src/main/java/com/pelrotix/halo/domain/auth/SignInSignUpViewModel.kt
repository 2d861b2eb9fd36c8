/*
 * Holds sign-in state shared by subclasses: a loading flag, a buffered one-shot event channel and
 * a biometric flag, each exposed read-only to views. loadingState and eventChannel are public, so
 * other code drives them while views only observe isLoading and events.
 */
package com.pelrotix.halo.domain.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth2.AuthRepository
import app.di4.SettingsProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

open class SignInSignUpViewModel(
  val authRepository: AuthRepository,
  val dispatchersProvider: SettingsProvider,
  val context: Context
) : ViewModel() {

  /** The dispatchers under the name the sign-in result callback reads. */
  val dispatchers: SettingsProvider
    get() = dispatchersProvider

  val loadingState = MutableStateFlow(false)
  val isLoading: StateFlow<Boolean> = loadingState.asStateFlow()

  /**
   * BUFFERED capacity lets send return without suspending until the buffer fills, and
   * receiveAsFlow delivers each event to only one collector.
   */
  val eventChannel = Channel<Event>(Channel.BUFFERED)
  val events: Flow<Event> = eventChannel.receiveAsFlow()


  private val biometricState = MutableStateFlow(false)
  val isBiometricEnabled: StateFlow<Boolean> = biometricState.asStateFlow()

  sealed interface Event {
    class ShowMessage(val message: String) : Event
    object Dismiss : Event
  }

}
