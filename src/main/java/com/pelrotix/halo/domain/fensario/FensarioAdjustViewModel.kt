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

    /** Set once the first angle reading of this screen has been passed to [currentAngles]. */
    var initialAnglesReceived = false

    /** Local azimuth position, advanced by each step the user asks for. */
    var azimuthPosition = 0.0

    /** A move of at least the large-step size waits for the ODU to report it done (status 10614). */
    var azimuthMovePending = false
    var elevationMovePending = false
    var skewMovePending = false
    var azimuthMoving: Boolean
        get() = azimuthMovePending
        set(value) { azimuthMovePending = value }
    var skewMoving: Boolean
        get() = skewMovePending
        set(value) { skewMovePending = value }
    var elevationResetPending: Boolean
        get() = elevationMovePending
        set(value) { elevationMovePending = value }
    val azimuthMoveDone = MutableLiveData<OnceValue<Boolean>>()
    val elevationMoveDone = MutableLiveData<OnceValue<Boolean>>()
    val skewMoveDone = MutableLiveData<OnceValue<Boolean>>()
    val azimuthAligned = MutableLiveData<OnceValue<Boolean>>()
    val skewAligned = MutableLiveData<OnceValue<Boolean>>()

    /** Asks the screen to close its confirm dialog. */
    val dismissDialogEvent = MutableLiveData<OnceValue<Boolean>>()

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

    fun moveMotor(motor: Motor, amount: Double) = nudgeMotor(motor, amount)

    /**
     * After a step: a large step (5.0 or more) waits for the ODU to report the move done, a
     * smaller one posts the delayed signal 2.5 seconds later.
     */
    fun refreshPosition() = stepUp()

    fun updatePosition() = refreshPosition()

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
