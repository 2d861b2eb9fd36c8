package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di4.SettingsProvider
import app.notifications.OnceValue

import com.pelrotix.WDAL.devices.fensario.Fensario

class FensarioAdvSettingsViewModel(
    val dispatchers: SettingsProvider
) : ViewModel() {

    /**
     * Stays null until assigned from outside. Nothing here reads it yet.
     */
    var fensario: Fensario? = null

    var deviceName = ""
    var firmwareVersion = ""

    val resetEvent = MutableLiveData<OnceValue<Boolean>>()
    val successEvent = MutableLiveData<OnceValue<Boolean>>()
    val errorEvent = MutableLiveData<OnceValue<Boolean>>()

    /**
     * isBusy and hasChanges are plain vars, so changes to them notify no observer.
     */
    var isBusy = false
    var hasChanges = false

    /** The satellite code chosen for a satellite-mode search. */
    var selectedSatellite: String? = null
    val searchStartedEvent = MutableLiveData<OnceValue<Boolean>>()
    /** True while an ODU result code is awaited; errorReceived records that an error code ended the wait. */
    var awaitingResult = false
    var errorReceived = false

}
