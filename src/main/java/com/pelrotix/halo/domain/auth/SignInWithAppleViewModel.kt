/*
 * Holds a loading flag and a one-shot event channel for an external identity sign-in screen, plus
 * a fixed login URL.
 */
package com.pelrotix.halo.domain.auth

import androidx.lifecycle.ViewModel
import app.auth2.AuthRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class SignInWithAppleViewModel(
  val authRepository: AuthRepository
) : ViewModel() {

  val isLoadingState = MutableStateFlow(false)
  val isLoading: StateFlow<Boolean> = isLoadingState.asStateFlow()

  /**
   * Each event sent here is received once, by whichever collector takes it first, and is not
   * replayed to later collectors.
   */
  val eventChannel = Channel<Event>(Channel.BUFFERED)
  val events: Flow<Event> = eventChannel.receiveAsFlow()

  val identityLoginUrl: String = "https://identity.example/login"

  sealed interface Event {
    class ShowMessage(val message: String) : Event
    object Dismiss : Event
  }
}
