package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData

/**
 * The temperature ranges chosen on a device page: ideal, warning, alert and over, each observable.
 */
class DeviceRangesRepository {
    val temperatureIdealRange = MutableLiveData<Int>()
    val temperatureWarningRange = MutableLiveData<Int>()
    val temperatureAlertRange = MutableLiveData<Int>()
    val temperatureOverRange = MutableLiveData<Int>()

    fun updateTemperatureIdealRange(value: Int) {
        temperatureIdealRange.postValue(value)
    }

    fun updateTemperatureWarningRange(value: Int) {
        temperatureWarningRange.postValue(value)
    }

    fun updateTemperatureAlertRange(value: Int) {
        temperatureAlertRange.postValue(value)
    }

    fun updateTemperatureOverRange(value: Int) {
        temperatureOverRange.postValue(value)
    }
}
