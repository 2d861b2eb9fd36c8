package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.LineDataSet
import app.device.BarDataWithLabels
import app.devices.tasks.ChartDataLoader
import kotlinx.coroutines.launch

/**
 * Holds three observable values; none is set here, so observers see nothing until one is written.
 */
class DeviceViewModel : ViewModel() {
    val deviceState = MutableLiveData<LineDataSet>()
    val deviceInfo = MutableLiveData<BarDataWithLabels>()
    val connectionState = MutableLiveData<ConnectionState>()

    /** The temperature ranges the device page's pickers set. */
    val appRepository = DeviceRangesRepository()

    /** Registration ids whose devices warning the user has dismissed. */
    val dismissedWarnings = MutableLiveData<Set<String>>(emptySet())

    /** Loads the line and bar chart data into deviceState and deviceInfo. */
    fun fetchChartData() {
        viewModelScope.launch { ChartDataLoader(this@DeviceViewModel).load() }
    }

    /** Sets connectionState once the status check ends. */
    fun startUpdatingConnectionStatus() {
        viewModelScope.launch { randomConnectionStatusJob(this@DeviceViewModel) }
    }

    /** Reloads the charts and the connection status, showing Loading meanwhile. */
    fun refreshDevice() {
        connectionState.value = ConnectionState.Loading
        fetchChartData()
        startUpdatingConnectionStatus()
    }

    fun dismissDevicesWarning(registrationId: String) {
        dismissedWarnings.value = dismissedWarnings.value.orEmpty() + registrationId
    }
}
