/*
 * Holds the email verification screen's state and one-time events. The screen observes uiState and
 * collects events, while submit, resend and cancel each launch a coroutine in viewModelScope, so
 * that work stops when the view model is cleared.
 */
package com.pelrotix.halo.domain.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRepository
import app.auth2.TokenStore
import app.dropdown.InputState
import com.pelrotix.halo.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class EmailVerificationViewModel(
    val authRepository: AuthRepository,
    val authStorage: TokenStore
) : ViewModel() {

    /**
     * The screen starts with the code field enabled and showing its placeholder, an empty email,
     * no work in progress and submit turned off.
     */
    val state = MutableStateFlow(
        ScreenState(
            code = InputState(
                isEnabled = true,
                placeholder = R.string.enter_code
            ),
            email = "",
            isSubmitButtonEnabled = false,
            isSubmitting = false,
            isResending = false,
        )
    )
    val uiState: StateFlow<ScreenState> = state.asStateFlow()

    /**
     * BUFFERED keeps events sent before the screen starts collecting, and receiveAsFlow hands each
     * event to a single collector, so none is replayed.
     */
    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    fun submit() {
        viewModelScope.launch { verifyEmailCodeCoroutine() }
    }

    fun resend() {
        viewModelScope.launch { resendEmailVerificationCoroutine() }
    }

    // Forgets the pending confirmation email and goes back.
    fun cancel() {
        viewModelScope.launch { resendVerificationEmail() }
    }

    sealed interface Event {
        object Verified : Event
        class CodeEntered(val value: String) : Event
        object ResendCode : Event
        object Back : Event
        class ErrorShown(val value: String) : Event
    }

    data class ScreenState(
        val code: InputState,
        val email: String,
        val isSubmitButtonEnabled: Boolean,
        val isSubmitting: Boolean,
        val isResending: Boolean,
    )
}
