package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.di4.SettingsProvider
import app.notifications.OnceValue

import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.fensario.types.CurrentAngles
import com.pelrotix.WDAL.devices.fensario.types.enums.Motor
import com.pelrotix.WDAL.devices.fensario.types.enums.MotorMovement

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FensarioAdjustViewModel(
    val dispatchers: SettingsProvider
) : ViewModel() {

    var fensario: Fensario? = null
    var isReady = false
    var stepLimitReached = false
    var isBusy = false
    var hasChanges = false
    var isClosing = false

    var stepSize = 1.0

    var azimuth = 0.0
    var elevation = 0.0
    var skew = 0.0

    /** How far each axis still is from its target; a follow-up move clears it. */
    var azimuthOffset = 0.0
    var elevationOffset = 0.0
    var skewOffset = 0.0
    val azimuthResult = MutableLiveData<OnceValue<Boolean>>()
    val skewResult = MutableLiveData<OnceValue<Boolean>>()
    val resetFinished = MutableLiveData<OnceValue<Boolean>>()

    val currentAngles = MutableLiveData<CurrentAngles>()
    val stepDelayedSignal = MutableLiveData<OnceValue<Boolean>>()

    val errorEvent = MutableLiveData<OnceValue<Boolean>>()
    val successEvent = MutableLiveData<OnceValue<Boolean>>()
    val closeEvent = MutableLiveData<OnceValue<Boolean>>()

    /**
     * Does nothing while fensario is null. The Relative move runs in a coroutine on
     * dispatchers.assets, so the call returns before the motor moves.
     */
    fun nudgeMotor(motor: Motor, amount: Double) {
        viewModelScope.launch(dispatchers.assets) {
            fensario?.moveMotor(MotorMovement.Relative, motor, amount)
        }
    }

    /**
     * Only a stepSize of exactly 0.5 posts the delayed signal. Any other value sets
     * stepLimitReached instead.
     */
    fun stepDown() {
        if (stepSize == 0.5) {
            viewModelScope.launch(dispatchers.assets) {
                delay(2500L)
                stepDelayedSignal.postValue(OnceValue(true))
            }
        } else {
            stepLimitReached = true
        }
    }

    fun stepUp() {
        // At 5.0 or above the limit is flagged. Below it the signal follows 2.5 seconds later
        // through postValue, which is safe off the main thread.
        if (stepSize >= 5.0) {
            stepLimitReached = true
        } else {
            viewModelScope.launch(dispatchers.assets) {
                delay(2500L)
                stepDelayedSignal.postValue(OnceValue(true))
            }
        }
    }

}
