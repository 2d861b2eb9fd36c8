/*
 * Fetches a registration's child devices under the selected property and publishes them as
 * Registration records in connectedDevices, with one LiveData update per call.
 */
package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.CachedDataRepository
import app.util2.PreferenceStore
import app.model3.Registration
import androidx.lifecycle.viewModelScope
import app.remote.PathQuery
import app.util2.LoadState
import kotlinx.coroutines.launch
import mapper.toRecord

class HubConnectedDevicesViewModel(
    val devicesRepository: CachedDataRepository,
    val preferencesStorage: PreferenceStore,
) : ViewModel() {
    val connectedDevices = MutableLiveData<List<Registration>>()

    /**
     * Loads the sensors registered under the hub's registration (its children) into
     * connectedDevices; a failed load posts an empty list.
     */
    fun searchDevices(registrationId: String) {
        viewModelScope.launch {
            // A missing selected property id is passed on as an empty string.
            val propertyId = preferencesStorage.getSelectedPropertyId() ?: ""
            val segments = PathQuery().PathSegments().apply {
                appendChildren()
                appendChildrenVariantDeviceType()
                appendDeviceManufacturer()
            }
            val response = devicesRepository.fetchCommentList(propertyId, registrationId, segments)
            val children = response.data?.children?.data.orEmpty()
            // The children list is read whatever the status, but only SUCCESS maps it through
            // toRecord; any other status yields an empty list, the same value as a hub with no
            // children.
            connectedDevices.value = if (response.status == LoadState.SUCCESS) children.map { it.toRecord() } else emptyList()
        }
    }
}
