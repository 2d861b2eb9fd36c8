/*
 * Holds the state of an over-the-air update of the device in haloVoice, which starts null.
 * connectAndUpdate passes this view model to otaUpdateStarter, and the screen observes
 * updateState, updateError, progress and stepCount.
 */
package com.pelrotix.halo.domain.voice

import voice.otaUpdateStarter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAUpdateState
import app.di4.SettingsProvider
import app.notifications.OnceValue

class HaloVoiceUpdateViewModel(
    val dispatchers: SettingsProvider
) : ViewModel() {
    //Update protocol
    var haloVoice: HaloVoice? = null
    var updating = false

    //Update State
    val updateState = MutableLiveData<OnceValue<OTAUpdateState?>>()
    /**
     * Wrapped in OnceValue, like updateState.
     */
    val updateError = MutableLiveData<OnceValue<PelrotixError?>>()

    /**
     * progress and stepCount have no value until one is posted.
     */
    val progress = MutableLiveData<Int>()
    val stepCount = MutableLiveData<Int>()

    /** Runs the OTA update of the connected [haloVoice], posting its state, progress and errors. */
    suspend fun connectAndUpdate() = otaUpdateStarter(this)


    init {
        val updating = MutableLiveData<Boolean>()
        updating.postValue(true)
    }

}
