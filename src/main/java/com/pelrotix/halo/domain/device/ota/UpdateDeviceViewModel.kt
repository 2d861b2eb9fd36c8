package com.pelrotix.halo.domain.device.ota

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ota.CheckOtaUpdateCoroutine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.haloHub.enums.IOTTargetHardware
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.ota.OTAUpdateState
import app.notifications.OnceValue
import app.di4.SettingsProvider

/**
 * Holds OTA update state for one hub; the LiveData fields carry no value until something posts to
 * them.
 */
class UpdateDeviceViewModel(val dispatchers: SettingsProvider) : ViewModel() {
    var hub: HaloHub? = null

    val isUpdating = MutableLiveData<Boolean>()

    val updateState = MutableLiveData<OnceValue<OTAUpdateState>>()

    val updateError = MutableLiveData<OnceValue<PelrotixError>>()

    val progress = MutableLiveData<Int>()

    val retryCount = MutableLiveData<Int>()

    var deviceId: String = ""

    var firmwareVersion: String = ""

    /**
     * Defaults to BG95 unless a caller assigns another target.
     */
    var targetHardware: IOTTargetHardware = IOTTargetHardware.BG95

    /** The running update, so that a new view of the update screen does not start a second one. */
    var updateJob: Job? = null

    /**
     * Asks the connected hub over BLE whether an update is available; CheckOtaUpdateCoroutine then
     * fetches the update details or reports that none is being installed.
     */
    fun checkForUpdateWithBleInfo() {
        viewModelScope.launch(dispatchers.io()) { CheckOtaUpdateCoroutine(this@UpdateDeviceViewModel)() }
    }
}
