package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.di4.SettingsProvider
import app.notifications.OnceValue

import com.pelrotix.WDAL.devices.fensario.Fensario

class FensarioCalibrateViewModel(
    val dispatchers: SettingsProvider
) : ViewModel() {

    var fensario: Fensario? = null
    /**
     * isCalibrating is a plain var that no observer sees. Only the two LiveData below notify
     * observers.
     */
    var isCalibrating = false

    val calibrationState = MutableLiveData<OnceValue<Boolean>>()
    val resultState = MutableLiveData<OnceValue<Boolean>>()

    /** Set while a calibration was asked for and the antenna's confirmation is awaited. */
    var awaitingCalibration = false
    var calibrationRequested: Boolean
        get() = awaitingCalibration
        set(value) {
            awaitingCalibration = value
        }

    /** Confirms the elevation calibration to the antenna; the screen then closes on resultState. */
    fun confirmCalibrationRequest() {
        fensario?.confirmElevationCalibration()
        resultState.postValue(OnceValue(true))
    }

}
