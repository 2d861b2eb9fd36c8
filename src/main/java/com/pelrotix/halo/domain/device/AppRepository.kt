package com.pelrotix.halo.domain.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The temperature ranges a device page sets through its number pickers: the ideal temperature and
 * the three range steps (normal, warning, alert/over). Each update replaces the stored value.
 */
class AppRepository {
    private val idealRange = MutableLiveData<Int>()
    private val warningRange = MutableLiveData<Int>()
    private val alertRange = MutableLiveData<Int>()
    private val overRange = MutableLiveData<Int>()

    val temperatureIdealRange: LiveData<Int> get() = idealRange
    val temperatureWarningRange: LiveData<Int> get() = warningRange
    val temperatureAlertRange: LiveData<Int> get() = alertRange
    val temperatureOverRange: LiveData<Int> get() = overRange

    fun updateTemperatureIdealRange(value: Int) = idealRange.postValue(value)

    fun updateTemperatureWarningRange(value: Int) = warningRange.postValue(value)

    fun updateTemperatureAlertRange(value: Int) = alertRange.postValue(value)

    fun updateTemperatureOverRange(value: Int) = overRange.postValue(value)
}
