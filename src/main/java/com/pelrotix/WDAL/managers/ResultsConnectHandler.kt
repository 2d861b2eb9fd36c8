/*
 * Each non-null address becomes a Connect device that is added to the shared discovered list once
 * per address and emitted from a coroutine on the manager's scope, while a null address ends the
 * scan by calling onCompletion.
 */
package com.pelrotix.WDAL.managers

import android.util.Log
import com.pelrotix.WDAL.devices.connect.Connect
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Scan callback that adds a newly found Connect device to the discovered devices and emits it to
 * [PelrotixNetworkManager._scanResults]. A null address ends the scan.
 */
internal class ResultsConnectHandler(private val onCompletion: () -> Unit) : (String?, String?, Boolean) -> Unit {
    override fun invoke(address: String?, friendlyName: String?, isESS: Boolean) {
        // Because also returns its non-null receiver, the elvis branch runs only for a null
        // address, so duplicates never trigger onCompletion.
        address?.also { deviceAddress ->
            Connect(
                name = "Connect",
                address = deviceAddress,
                serialNumber = friendlyName,
                httpsEnabled = isESS
            ).also { connect ->
                if (!PelrotixNetworkManager._discoveredNetworkDevices.value.any {
                        it.address == connect.address
                    }
                ) {
                    Log.d(PelrotixNetworkManager.TAG, "Adding $connect to discoveredDevices.")
                    PelrotixNetworkManager._discoveredNetworkDevices.value =
                        (PelrotixNetworkManager._discoveredNetworkDevices.value + listOf(connect))
                    // emit may suspend, so the callback hands it to a coroutine and returns at
                    // once.
                    PelrotixNetworkManager.scope.launch {
                        PelrotixNetworkManager._scanResults.emit(connect)
                        cancel()
                    }
                }
            }
        } ?: onCompletion()
    }
}
