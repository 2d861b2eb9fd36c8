package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.data.LineDataSet
import app.device.BarDataWithLabels

/**
 * Holds three observable values; none is set here, so observers see nothing until one is written.
 */
class DeviceViewModel : ViewModel() {
    val deviceState = MutableLiveData<LineDataSet>()
    val deviceInfo = MutableLiveData<BarDataWithLabels>()
    val connectionState = MutableLiveData<ConnectionState>()
}
