package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.CachedDataRepository
import app.util2.PreferenceStore
import app.model3.Registration

class HubConnectedDevicesViewModel(
    val devicesRepository: CachedDataRepository,
    val preferencesStorage: PreferenceStore,
) : ViewModel() {
    /**
     * Starts with no value; observers get nothing until a list is posted.
     */
    val connectedDevices = MutableLiveData<List<Registration>>()
}
