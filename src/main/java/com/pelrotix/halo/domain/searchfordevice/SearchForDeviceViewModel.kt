/*
 * Prepares two queries for the device search screen: a SubgroupA one beside categoriesState and a
 * SubgroupB one beside manufacturerState. Each wraps its own FieldsBuilder, with "devices" added
 * through fieldsPlus. Nothing in this class posts to either state.
 */
package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.ViewModel
import category.CategoryComplete
import device.DeviceRepository
import device.FieldsBuilder
import app.di4.SettingsProvider
import manufacturer.ManufacturerComplete
import app.util2.Resource
import app.util2.SingleEventLiveData

class SearchForDeviceViewModel(
    val deviceRepository: DeviceRepository,
    val dispatchers: SettingsProvider
) :
    ViewModel() {
    val familyQuery: FieldsBuilder.SubgroupA
    val modeQuery: FieldsBuilder.SubgroupB
    val categoriesState = SingleEventLiveData<Resource<List<CategoryComplete>>>()
    val manufacturerState = SingleEventLiveData<Resource<List<ManufacturerComplete>>>()

    init {
        // Build the category list query
        val familyFields = FieldsBuilder()
        familyQuery = device.SubgroupA(familyFields)
        FieldsBuilder.fieldsPlus(familyFields, "devices")

        // Build the manufacturer list query
        val modeFields = FieldsBuilder()
        modeQuery = device.SubgroupB(modeFields)
        // Separate builder instances keep the two field lists apart, so adding to one leaves the
        // other unchanged.
        FieldsBuilder.fieldsPlus(modeFields, "devices")

        // Created but never stored
        SingleEventLiveData<Any>()
    }
}
