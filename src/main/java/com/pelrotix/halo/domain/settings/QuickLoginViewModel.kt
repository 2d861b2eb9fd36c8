/*
 * Shows whether quick login is on as a StateFlow of button state and string resources. The initial
 * state comes from whether AuthRepository has stored credentials. setQuickLoginEnabled switches
 * the UI state. When turning quick login off while credentials exist, it also clears them and
 * deletes the "credsKey" entry from the Android keystore.
 */
package com.pelrotix.halo.domain.settings

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.auth2.AuthRepository
import com.pelrotix.halo.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.security.KeyStore

class QuickLoginViewModel(
    val authRepository: AuthRepository
) : ViewModel() {
    /**
     * isButtonEnabled also means quick login is on, and it decides which text pair is shown; the
     * defaults match the off state.
     */
    data class State(

        val isButtonEnabled: Boolean = false,

        @StringRes val buttonText: Int = R.string.enable_quick_login,
        @StringRes val hintText: Int = R.string.enable_quick_login_hint,
    )

    val _uiState = MutableStateFlow(State())
    val uiState: StateFlow<State> = _uiState.asStateFlow()

    /**
     * Runs once per ViewModel, reading stored credentials synchronously during construction.
     */
    init {
        _uiState.update {
            if (authRepository.getStoredCredentials() == null) {
                State(isButtonEnabled = false, buttonText = R.string.enable_quick_login, hintText = R.string.enable_quick_login_hint)
            } else {
                State(isButtonEnabled = true, buttonText = R.string.disable_quick_login, hintText = R.string.disable_quick_login_hint)
            }
        }
    }


    fun setQuickLoginEnabled(enable: Boolean) {

        _uiState.update {
            if (enable) {
                State(isButtonEnabled = true, buttonText = R.string.disable_quick_login, hintText = R.string.disable_quick_login_hint)
            } else {
                State(isButtonEnabled = false, buttonText = R.string.enable_quick_login, hintText = R.string.enable_quick_login_hint)
            }

        }

        // Enabling changes only the UI state here. Disabling removes credentials only if some are
        // stored, so a repeated disable does nothing beyond the UI update.
        if (!enable && (authRepository.getStoredCredentials() != null)) {
            authRepository.saveCredentials(null)

            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // AndroidKeyStore must be loaded, with a null parameter, before entries can be
            // deleted.
            keyStore.load(null)
            keyStore.deleteEntry("credsKey")
        }
    }
}
