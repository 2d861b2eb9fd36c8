/*
 * Holds raise-antenna state with no logic: the device, a raising flag, a target angle starting at
 * 16.0, and a OnceValue-wrapped result.
 */
package com.pelrotix.halo.domain.fensario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.fensario.Fensario

class FensarioRaiseAntennaViewModel() : ViewModel() {
    var fensario: Fensario? = null
    var raising: Boolean = false
    var targetAngle: Double = 16.0
    val raiseResultLiveData = MutableLiveData<OnceValue<Boolean>>()
}
