package com.pelrotix.halo.domain.tank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CachedDataRepository
import app.spaces.SpacesViewModel
import app.di4.SettingsProvider
import app.util2.PreferenceStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class TankViewModel(
    val registrationService: CachedDataRepository,
    val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore,
) : ViewModel() {

    private val mutableState = MutableStateFlow<Unit?>(null)
    val state = mutableState.asStateFlow()

    /**
     * Buffered, so send() suspends only when the buffer is full; receiveAsFlow hands each event to
     * a single collector.
     */
    val events = Channel<TankEvent>(Channel.BUFFERED)

    /**
     * Construction throws if no property is selected, since selectedPropertyId is force-unwrapped
     * here.
     */
    val tankSync = SpacesViewModel(registrationService, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)

    sealed interface TankEvent {
        data object DeleteRegistrationError : TankEvent
        data object DeleteRegistrationSuccess : TankEvent

        data object EditNameSuccess : TankEvent
        data object EditNameFailure : TankEvent
    }

    val eventFlow = events.receiveAsFlow()

}
