/*
 * Holds a one-shot state for a manufacturer's devices and a SubgroupB query over a FieldsBuilder;
 * nothing in this class loads data or posts to that state.
 */
package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.ViewModel
import device.DeviceRepository
import device.FieldsBuilder
import app.di4.SettingsProvider
import manufacturer.ManufacturerComplete
import app.util2.Resource
import app.util2.SingleEventLiveData

class ManufacturerDevicesViewModel(
    val deviceRepository: DeviceRepository,
    val dispatchers: SettingsProvider
) :
    ViewModel() {
    val manufacturerQuery: FieldsBuilder.SubgroupB
    val manufacturerDevicesState = SingleEventLiveData<Resource<ManufacturerComplete>>()

    init {
        // Build the manufacturer list query
        val fields = FieldsBuilder()
        manufacturerQuery = device.SubgroupB(fields)
        // Assignment replaces the builder's starting fields with the devices' type, family and
        // connectivityModes; the list ends without a trailing comma.
        fields.fields = ("devices.type,"
                + "devices.family,"
                + "devices.connectivityModes")
    }
}
