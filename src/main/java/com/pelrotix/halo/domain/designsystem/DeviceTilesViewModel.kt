/*
 * Loads device tiles once, when the ViewModel is built: init starts a coroutine in viewModelScope
 * on the IO dispatcher and passes this ViewModel to loadDeviceTiles.
 */
package com.pelrotix.halo.domain.designsystem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.device.DeviceComplete
import apitest.loadDeviceTiles
import device.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel that loads the device tiles when it is created.
 */
class DeviceTilesViewModel(
    val deviceRepository: DeviceRepository
) : ViewModel() {
    /**
     * Has no initial value, so observers aren't called until something sets it.
     */
    val tiles = MutableLiveData<List<DeviceComplete>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadDeviceTiles(this@DeviceTilesViewModel)
        }
    }
}
