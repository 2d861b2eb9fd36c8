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

    /** The receiver model the antenna reports; a satellite-mode search takes its targets from it. */
    var selectedSatellite: String? = null
    /** A search sent: the search-mode dialog closes and the device data is read again. */
    val searchStartedEvent get() = dismissEventLiveData
    /** True while an ODU result code is awaited; errorReceived records that an error code ended the wait. */
    var awaitingResult = false
    var errorReceived = false

    /** The name the screen's helpers read the dispatchers under. */
    val dispatcherProvider get() = dispatchers

    /** Asks the screen to reboot the ODU once the user confirmed it. */
    val confirmLiveData = MutableLiveData<OnceValue<Boolean>>()
    /** Closes the pending (antenna type) dialog. */
    val dismissLiveData = MutableLiveData<OnceValue<Boolean?>>()
    /** Closes the search-mode dialog and refreshes the device data. */
    val dismissEventLiveData = MutableLiveData<OnceValue<Boolean>>()

    /** The antenna type being applied, set when the user confirms a new one. */
    var antennaTypeChanging = false
    var selectedAntennaType = ""

    /**
     * While the antenna type is changing, the antenna's report of a receiver model whose label is
     * the type chosen ends the wait through [receiverModelMatched], which closes the dialog.
     */
    var awaitingReceiverModel by ::antennaTypeChanging
    var expectedReceiverModel by ::selectedAntennaType
    val receiverModelMatched get() = dismissLiveData

}
