/*
 * Wraps a FieldsBuilder in a SubgroupA query whose fields name the devices' type, family and
 * connectivityModes. loadCategories hands this model and a category id to DeviceCategoriesLoader.
 */
package com.pelrotix.halo.domain.searchfordevice

import androidx.lifecycle.ViewModel
import category.CategoryComplete
import device.DeviceRepository
import device.FieldsBuilder
import app.di4.SettingsProvider
import app.util2.Resource
import app.util2.SingleEventLiveData
import app.search.lambda.DeviceCategoriesLoader

class DeviceCategoriesViewModel(
    val deviceRepository: DeviceRepository,
    val dispatchers: SettingsProvider
) :
    ViewModel() {
    val categoriesState = SingleEventLiveData<Resource<CategoryComplete>>()
    val categoryQuery: FieldsBuilder.SubgroupA

    init {
        val fields = FieldsBuilder()
        categoryQuery = device.SubgroupA(fields)
        // Plain assignment replaces whatever fields the builder held, and unlike the appended
        // queries, the list has no trailing comma.
        fields.fields = ("devices.type,"
                + "devices.family,"
                + "devices.connectivityModes")
    }

    /** Loads the devices of the category [categoryId] into categoriesState. */
    suspend fun loadCategories(categoryId: Int) = DeviceCategoriesLoader(this, categoryId).execute()
}
