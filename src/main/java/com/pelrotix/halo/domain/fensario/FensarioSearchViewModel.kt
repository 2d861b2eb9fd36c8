/*
 * Holds search state with no methods: searching and found flags, the device, and a satellite
 * configuration and location that start at zeros until set.
 */
package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di4.SettingsProvider
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.fensario.types.FensarioSatelliteConfiguration
import location.Coordinate

class FensarioSearchViewModel(val dispatchers: SettingsProvider) : ViewModel() {
    var searching: Boolean = false
    var found: Boolean = false
    var satelliteConfiguration: FensarioSatelliteConfiguration =
        FensarioSatelliteConfiguration(0.toShort(), 0.toShort(), 0.toShort())
    var location: Coordinate = Coordinate(0.0, 0.0)

    var fensario: Fensario? = null
    /**
     * Both the wrapper and its result are nullable, so observers must handle either being null.
     */
    val searchResultLiveData: MutableLiveData<OnceValue<Boolean?>?> = MutableLiveData<OnceValue<Boolean?>?>()
}
