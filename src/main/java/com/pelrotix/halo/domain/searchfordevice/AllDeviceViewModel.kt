/*
 * Builds a device query with type, family and connectivityModes. When the model is created, it
 * starts AllDeviceLoader on the assets dispatcher and hands the loader this model, with its
 * repository, query and devicesState.
 */
package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineLauncher
import device.DeviceRepository
import device.FieldsBuilder
import app.di4.SettingsProvider
import app.device.DeviceComplete
import app.search.lambda.AllDeviceLoader
import app.util2.Resource

class AllDeviceViewModel(
    val deviceRepository: DeviceRepository,
    private val dispatchers: SettingsProvider
) :
    ViewModel() {
    val devicesState = MutableLiveData<Resource<List<DeviceComplete>>>()
    val deviceQuery: FieldsBuilder

    init {

        deviceQuery = FieldsBuilder()
        deviceQuery.addType()
        deviceQuery.updateFields(deviceQuery.fields + "family,")
        deviceQuery.updateFields(deviceQuery.fields + "connectivityModes,")

        // The loader starts only after all fields have been appended, so it receives the finished
        // query.
        CoroutineLauncher.launch(viewModelScope, dispatchers.assets) { AllDeviceLoader(this@AllDeviceViewModel).execute() }

    }
}
