package com.pelrotix.halo.ui.sytavik

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.halo.databinding.ConnectHomeResourcesAndRemoveBinding
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel

/** The resources row of the sensor page: [action] runs when the resources entry is tapped. */
fun ConnectHomeResourcesAndRemoveBinding.setOnClickListenerAction(action: () -> Unit) {
    tvResources.setOnClickListener { action() }
}

/**
 * The hub's connection report as the sensor page reads it: a connection or query that succeeded
 * means the hub is online, one that failed that it is offline; any other step is not a setup yet.
 */
val OnceValue<ConnectionReportingBLEResult>.status: HubHomeViewModel.SetupStatus
    get() = when (value?.connectionEventType) {
        ConnectionEventType.CONNECTION_SUCCEEDED, ConnectionEventType.QUERY_SUCCEEDED -> HubHomeViewModel.SetupStatus.ONLINE
        ConnectionEventType.CONNECTION_FAILED, ConnectionEventType.QUERY_FAILED -> HubHomeViewModel.SetupStatus.OFFLINE
        else -> HubHomeViewModel.SetupStatus.NOT_SET_UP
    }
