/*
 * Decides where the app goes after the splash screen and sends that choice as a one-shot
 * navigation event. Auth state, network availability, the animation flag and the terms state are
 * combined. No event is produced until onAnimationFinished clears the ready flag and neither auth
 * nor terms is loading. Each switch to the authenticated state starts a terms lookup, whose
 * LOADING state holds navigation back until the result is in.
 */
package com.pelrotix.halo.domain.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthRepository
import app.auth2.AuthRepository.AuthState
import app.avatar.AvatarRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.util2.LoadState
import app.util2.NetworkMonitor

class SplashScreenViewModel(
    private val authRepository: AuthRepository,
    networkStatusListener: NetworkMonitor,
    private val termsRepository: AvatarRepository
) : ViewModel() {

    /**
     * UNKNOWN covers both "not yet checked" and a failed or not-accepted lookup; either way an
     * authenticated user is sent to the terms screen.
     */
    enum class TermsState { UNKNOWN, LOADING, ACCEPTED }

    sealed interface NavigationEvent {
        data object NavigateToAuth : NavigationEvent
        data object NavigateToTerms : NavigationEvent
        data object NavigateToSignInWithEmail : NavigationEvent
        data object NavigateToApp : NavigationEvent
    }

    /**
     * Buffered, so events sent before the screen starts collecting are kept; receiveAsFlow hands
     * each event to a single collector.
     */
    private val _navigationChannel = Channel<NavigationEvent>(Channel.BUFFERED)
    val navigationEvents = _navigationChannel.receiveAsFlow()

    // While true, no navigation event is emitted.
    val _isReady = MutableStateFlow(true)

    fun onAnimationFinished() {
        _isReady.value = false
    }
    private val _termsState = MutableStateFlow(TermsState.UNKNOWN)

    init {
        // Reload the terms status whenever the user becomes authenticated.
        authRepository.authStateFlow
            .onEach { if (it == AuthState.AUTH) loadTermsStatus() }
            .launchIn(viewModelScope)

        combine(
            authRepository.authStateFlow,
            networkStatusListener.networkAvailableFlow,
            _isReady,
            _termsState
        ) { authState, isOnline, isReady, termsState ->
            if (isReady || termsState == TermsState.LOADING || authState == AuthState.LOADING) return@combine

            val event =
                if (!isOnline && authRepository.authStorage.preferences.getString("ACCESS_TOKEN", null) != null || authState == AuthState.AUTH)
                    if (termsState == TermsState.ACCEPTED) NavigationEvent.NavigateToApp else NavigationEvent.NavigateToTerms
                else when (authState) {
                    AuthState.NOT_AUTH ->
                        if (authRepository.getStoredCredentials() == null) NavigationEvent.NavigateToAuth else NavigationEvent.NavigateToSignInWithEmail

                    else ->
                        error("Invalid state")
                }

            _navigationChannel.send(event)
        }.launchIn(viewModelScope)
    }

    private fun loadTermsStatus() {
        viewModelScope.launch {
            // LOADING is set first, so the combine above holds navigation until the result
            // arrives.
            _termsState.value = TermsState.LOADING
            val userId = authRepository.authStorage.getUserProfile().id ?: ""
            val result = termsRepository.refreshProfile(userId, "terms-of-use")
            // Only a successful result with accepted set to true counts; any failure falls back to
            // UNKNOWN.
            val isAccepted = result.status == LoadState.SUCCESS && result.data?.accepted == true
            _termsState.value = if (isAccepted) TermsState.ACCEPTED else TermsState.UNKNOWN
        }
    }
}
