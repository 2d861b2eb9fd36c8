/*
 * Works out whether the phone number's send button is enabled by combining the phone input's state
 * with a lock flag. Update outcomes are sent once through a buffered channel and read as a flow.
 */
package com.pelrotix.halo.domain.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.TokenStore
import app.avatar.AvatarRepository
import app.countrypicker.PhoneInputViewModel
import app.di4.SettingsProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import notifications.NotificationPreferencesRepository
import app.userinfo.UserInfoDomain

class ConfirmPhoneNumberViewModel(
    val authStorage: TokenStore,
    val phoneRepository: AvatarRepository,
    val dispatchers: SettingsProvider,
    val phoneInput: PhoneInputViewModel,
    val analytics: NotificationPreferencesRepository,
    val context: Context
) : ViewModel() {

    /**
     * Buffered, so results sent before anyone collects wait in the buffer. Each result reaches
     * only one collector of updateEvents.
     */
    val updateChannel: Channel<UpdateResult> = Channel(Channel.BUFFERED)
    var currentUser: UserInfoDomain? = null
    /** True while the number is being checked or saved. */
    val verifyingState get() = canResendState
    val profileRepository get() = phoneInput

    val phoneNumberFlow = phoneInput.state
    /**
     * True locks the button whatever the number is, because resendEnabled maps it to false.
     * verifyingState reads this same flow.
     */
    val canResendState = MutableStateFlow(false)
    val canResendFlow = canResendState.asStateFlow()
    /**
     * Example: a valid number with the flag false gives true, and the flag true gives false. The
     * flow stays shared for 5 seconds after the last subscriber leaves, and reads false until the
     * first combination.
     */
    val resendEnabled = combine(phoneNumberFlow, canResendFlow) { profileState, isLocked ->
        when {
            isLocked -> false
            else -> profileState.isValid
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val updateEvents = updateChannel.receiveAsFlow()

    /** Whether the send button is enabled: the same as resendEnabled. */
    val isButtonEnabledFlow: StateFlow<Boolean> get() = resendEnabled

    /**
     * Failure carries a message for display, while UpdateSuccess is a single shared object.
     */
    sealed interface UpdateResult {
        data object UpdateSuccess : UpdateResult
        class Failure(val message: String) : UpdateResult
    }

}
