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
import app.model3.Registration
import app.tank.tankAdminPasswordUpdate
import kotlinx.coroutines.launch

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

    /** The tank's registration (device, manufacturer, spaces) once loaded; null until then. */
    internal val _state = MutableStateFlow<Registration?>(null)
    val registration = _state.asStateFlow()

    /** The spaces the tank can be placed in, and the one it is in. */
    val spaces get() = tankSync

    var registrationId: String = ""
        private set

    /** Keeps the tank's registration id and loads its registration. */
    fun initializePairing(registrationId: String) {
        this.registrationId = registrationId
        viewModelScope.launch(dispatchers.io()) { tankAdminPasswordUpdate(registrationId) }
    }

    /** Deletes the tank's registration; the outcome arrives as an event. */
    fun remove() {
        viewModelScope.launch(dispatchers.io()) { deleteRegistration(registrationId) }
    }

    /** Renames the tank; the outcome arrives as an event. */
    fun rename(registrationId: String, newName: String) {
        viewModelScope.launch(dispatchers.io()) { editTankName(registrationId, newName) }
    }

}
