/*
 * Holds the device alert list, loading and refresh flags and the selected alert as state flows,
 * with one-shot error events in a buffered channel; the refreshAlerts and dismissAlert extensions
 * write its mutable fields directly.
 */
package com.pelrotix.halo.domain.notification

import app.alerts.cache.AlertCacheRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import device.alert.DeviceAlertNotification
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import app.util2.NetworkMonitor
import app.notification.AlertsLogState
import app.notification.DeviceAlertAcknowledger

class DeviceAlertViewModel(
    val alertRepository: AlertCacheRepository,
    val networkStatusListener: NetworkMonitor
) : ViewModel() {
    val alertsFlow = MutableStateFlow<List<DeviceAlertNotification>>(emptyList())
    val alertsState: StateFlow<List<DeviceAlertNotification>> = alertsFlow.asStateFlow()

    val loadingFlow = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loadingFlow.asStateFlow()

    val refreshingFlow = MutableStateFlow(false)
    val refreshingState: StateFlow<Boolean> = refreshingFlow.asStateFlow()

    /**
     * Each queued event reaches only one collector of errorFlow.
     */
    val errorChannel = Channel<DeviceAlertEvent>(Channel.BUFFERED)
    val errorFlow = errorChannel.receiveAsFlow()

    val selectedIdFlow = MutableStateFlow<String?>(null)
    /**
     * Yields null when nothing is selected or the id is not in the list; every recomputation with
     * a set id, including each new alerts list, launches an acknowledgement for it.
     */
    val selectedAlert: StateFlow<DeviceAlertNotification?> = combine(selectedIdFlow, alertsState) { id, alerts ->
        if (id == null) return@combine null
        viewModelScope.launch { DeviceAlertAcknowledger(this@DeviceAlertViewModel, id).acknowledge() }
        alerts.firstOrNull { it.id == id }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val uiFlow = MutableStateFlow(AlertsLogState())
    val uiState = uiFlow

    /**
     * Every alert with a matching id gets the new read flag, and an unknown id leaves the list
     * unchanged.
     */
    fun setAlertRead(id: String, read: Boolean) {
        alertsFlow.update { alerts ->
            alerts.map { if (it.id == id) it.copy(wasRead = read) else it }
        }
    }

    sealed interface DeviceAlertEvent {
        data class ErrorEvent(val message: String) : DeviceAlertEvent
    }
}
