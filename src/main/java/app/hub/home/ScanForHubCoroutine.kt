package app.hub.home

import androidx.lifecycle.viewModelScope
import ble.OBAdvertisementData
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.device.hub.HubHomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.Logger2

// Starts a scan and connects to the first Halo hub whose advertised name matches the serial.
suspend fun scanForHub(coroutine: CoroutineScope, viewModel: HubHomeViewModel, serial: String) {
    // Launched in viewModelScope, so the connection check runs alongside the collection below and is not
    // cancelled with coroutine.
    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
        ConnectionStateChecker(viewModel).check()
    }
    PelrotixDeviceManager.discoveredPelrotixDevices.collect { devices ->
        if (devices.isNotEmpty()) {
            for (pelrotixDevice in devices.filter { it.type() == PelrotixDeviceType.HALO_HUB }) {
                val haloHub = pelrotixDevice as HaloHub
                Logger2.log("Name: " + pelrotixDevice.serialNumber() + " DeviceType: " + pelrotixDevice.type())
                if (haloHub.type() != PelrotixDeviceType.HALO_HUB) {
                    continue
                }
                // Hubs with no advertisement data or no advertised name are skipped until a later
                // emission.
                val advertisementData = haloHub.latestAdvData.value as OBAdvertisementData? ?: continue
                val deviceName = advertisementData.deviceName ?: continue
                if (!deviceName.equals(serial, false)) {
                    continue
                }
                viewModel.discoveredDevices.add(haloHub)
                viewModel.connectToHub(serial)
                // Cancelling does not stop code that is already running, so break is still needed
                // to keep a second matching hub in this list from being connected.
                coroutine.cancel(null)
                break
            }
        }
    }
}
