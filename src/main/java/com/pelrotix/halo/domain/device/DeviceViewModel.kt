/*
 * Keeps the device page's chart data, connection state and dismissed warning ids as LiveData.
 * refreshDevice runs the chart load through ChartDataLoader and then the connection job, both in
 * viewModelScope.
 */
package com.pelrotix.halo.domain.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.devices.tasks.ChartDataLoader
import kotlinx.coroutines.launch
import com.github.mikephil.charting.data.LineDataSet
import app.device.BarDataWithLabels

class DeviceViewModel : ViewModel() {
    val deviceState = MutableLiveData<LineDataSet>()
    val deviceInfo = MutableLiveData<BarDataWithLabels>()
    val connectionState = MutableLiveData<ConnectionState>()

    /** The temperature ranges set on the device page. */
    val appRepository = AppRepository()
    /** Registration ids whose devices warning the user dismissed. */
    val dismissedWarnings = MutableLiveData<Set<String>>(emptySet())

    fun fetchChartData() {
        viewModelScope.launch { ChartDataLoader(this@DeviceViewModel).load() }
    }

    fun startUpdatingConnectionStatus() {
        // setValue needs the main thread; Scanning shows until the job posts its result.
        connectionState.value = ConnectionState.Scanning
        viewModelScope.launch { randomConnectionStatusJob(this@DeviceViewModel) }
    }

    /** Reloads the charts and the connection state. */
    fun refreshDevice() {
        fetchChartData()
        startUpdatingConnectionStatus()
    }

    fun dismissDevicesWarning(registrationId: String) {
        // orEmpty treats a null value as empty; being a Set, dismissing an id twice changes
        // nothing, so {a} plus a stays {a}.
        dismissedWarnings.value = dismissedWarnings.value.orEmpty() + registrationId
    }
}
