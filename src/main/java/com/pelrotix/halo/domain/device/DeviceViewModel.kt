package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import qb.l_2
import app.device.BarDataWithLabels

/**
 * Holds three observable values; none is set here, so observers see nothing until one is written.
 */
class DeviceViewModel : ViewModel() {
    val deviceState = MutableLiveData<l_2>()
    val deviceInfo = MutableLiveData<BarDataWithLabels>()
    val connectionState = MutableLiveData<ComposableLambdas>()
}
