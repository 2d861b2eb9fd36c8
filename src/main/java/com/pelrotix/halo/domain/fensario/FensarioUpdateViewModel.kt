/*
 * Starts an OTA update and holds its state: doUpdate passes the whole view model to
 * StartOtaUpdateAction, and as a suspend function it must be called from a coroutine. Set fensario
 * before calling it. The LiveData fields carry the update's state, progress, version, errors and
 * completion to observers, wrapping one-off values in OnceValue.
 */
package com.pelrotix.halo.domain.fensario

import app.fensario.coroutines.StartOtaUpdateAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di4.SettingsProvider
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAUpdateState

class FensarioUpdateViewModel(val dispatchers: SettingsProvider) : ViewModel() {
    var fensario: Fensario? = null
    var updating: Boolean = false
    val updateStateLiveData: MutableLiveData<OnceValue<OTAUpdateState?>> =
        MutableLiveData<OnceValue<OTAUpdateState?>>()
    /**
     * Progress and version are not wrapped in OnceValue, so a new observer gets the latest value
     * again.
     */
    val progressLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()
    val versionLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>()
    val errorLiveData: MutableLiveData<OnceValue<PelrotixError>> = MutableLiveData<OnceValue<PelrotixError>>()
    val completedLiveData: MutableLiveData<OnceValue<Boolean?>> = MutableLiveData<OnceValue<Boolean?>>()

    /** The name the update screen's helpers read the dispatchers under. */
    val dispatcherProvider get() = dispatchers

    /** Starts the OTA update of the device set in [fensario]. */
    suspend fun doUpdate() = StartOtaUpdateAction(this).run()
}
