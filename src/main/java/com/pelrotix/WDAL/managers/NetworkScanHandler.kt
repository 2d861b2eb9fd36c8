/*
 * Turns each reported device name into a WFR at this handler's fixed IP address, adds it to the
 * shared discovered list once per address, and emits it from a coroutine on the manager's scope; a
 * null name calls onCompletion instead.
 */
package com.pelrotix.WDAL.managers

import android.util.Log
import com.pelrotix.WDAL.devices.wfr.WFR
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Scan callback that adds a newly found device to the discovered devices and emits it to
 * [PelrotixNetworkManager._scanResults]. A null name ends the scan.
 */
internal class NetworkScanHandler(
    private val onCompletion: () -> Unit,
    private val ipAddress: String
) : (String?) -> Unit {
    override fun invoke(deviceName: String?) {
        deviceName?.also { name ->
            WFR(ipAddress, name).also { wfr ->
                if (!PelrotixNetworkManager._discoveredNetworkDevices.value.any {
                        // Matching is by address, so a later name whose WFR has an address already
                        // in the list is neither added nor emitted.
                        it.address == wfr.address
                    }
                ) {
                    Log.d(PelrotixNetworkManager.TAG, "Adding $wfr to discoveredDevices.")
                    PelrotixNetworkManager._discoveredNetworkDevices.value =
                        (PelrotixNetworkManager._discoveredNetworkDevices.value + listOf(wfr))
                    PelrotixNetworkManager.scope.launch {
                        PelrotixNetworkManager._scanResults.emit(wfr)
                        cancel()
                    }
                }
            }
        } ?: onCompletion()
    }
}
