/*
 * Registers a device under the property currently selected in preferences and reports the outcome
 * once through registrationResult. registerDevice makes its network call in a coroutine on the
 * assets dispatcher and posts its result from there. findDeviceName and setDevice work at once on
 * data the caller passes in.
 */
package com.pelrotix.halo.domain.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineLauncher
import app.di4.SettingsProvider
import api.dto.PropertyCreateRegistrationResponseEntity
import app.device.DeviceComplete
import app.model3.Registration
import app.remote.CachedDataRepository
import app.util2.LoadState
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData

class RegisterDeviceViewModel(
    val deviceRepository: CachedDataRepository,
    val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore
) : ViewModel() {
    /**
     * Carries the new registration's id on SUCCESS, or the server message on ERROR.
     */
    val registrationResult = SingleEventLiveData<Resource<String>>()
    val unregistrationResult = SingleEventLiveData<Resource<String>>()
    val deviceState = SingleEventLiveData<DeviceComplete>()
    var deviceName: String = ""
    fun registerDevice(identifier: String, variant: String) {
        // The call is awaited inside the coroutine, and the responseCode and message of the
        // Resource it returns choose the branch below.
        CoroutineLauncher.launch(viewModelScope, dispatchers.assets, block = {

            // A property must already be selected: the `!!` throws inside the coroutine when
            // getSelectedPropertyId() is null.
            val propertyId: String = preferencesStorage.getSelectedPropertyId()!!


            val result: Resource<*> = deviceRepository.requestExecutor.executeSafely<PropertyCreateRegistrationResponseEntity>(deviceRepository.propertyService.findRegistration(
                propertyId,
                identifier,
                variant
            ), true)
            if (result.responseCode != null && result.responseCode == 201) {
                // Only an HTTP 201 counts as success; a null body or a null id yields an empty
                // string as the posted value.
                val entity =
                    result.data as PropertyCreateRegistrationResponseEntity?
                val propertyId =
                    if (entity?.id != null) {
                        entity.id
                    } else {
                        ""
                    }
                // This inner propertyId shadows the selected property id, so SUCCESS carries the
                // registration's id and not the property's.
                registrationResult.postValue(
                    Resource(
                        LoadState.SUCCESS,
                        propertyId, null, null
                    )
                )
            } else if (result.message != null) {
                // Any other response posts ERROR only when it has a message; for example, a 500
                // with a null message posts nothing, so observers get no event.
                registrationResult.postValue(
                    Resource(
                        LoadState.ERROR,
                        null, result.message, null
                    )
                )
            }
        })
    }

     /**
      * Scans in list order and keeps the id of the first registration whose identifier matches.
      * With no match or an empty list, deviceName keeps its previous value, which is "" on a new
      * instance.
      */
     fun findDeviceName(
         identifier: String,
         deviceRegistrations: List<Registration>
     ) {
        for (registration: Registration in deviceRegistrations) {
            if (registration.identifier == identifier) {
                deviceName = registration.id
                break
            }
        }
    }

    /**
     * Sets deviceState with setValue at once, unlike registerDevice, which posts from its
     * coroutine.
     */
    fun setDevice(device: DeviceComplete) {
        deviceState.setValue(device)
    }
}
