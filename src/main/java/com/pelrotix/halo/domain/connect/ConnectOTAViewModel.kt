/*
 * Publishes OTA update states as LiveData, each wrapped in a new OnceValue; postOtaState uses
 * setValue, so it must run on the main thread.
 */
package com.pelrotix.halo.domain.connect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di4.SettingsProvider
import com.pelrotix.WDAL.ota.OTAUpdateState
import app.notifications.OnceValue

class ConnectOTAViewModel(val dispatchers: SettingsProvider) : ViewModel() {

    val otaState = MutableLiveData<OnceValue<OTAUpdateState>>()

    fun postOtaState(state: OTAUpdateState) {
        otaState.value = OnceValue(state)
    }

}
