package com.pelrotix.WDAL.managers

import android.util.Log
import com.pelrotix.WDAL.devices.wfr.WFR
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * This is a scan handler for the results scan. If no discovered device has the same serial number
 * the device will be added and emitted. A null name ends the scan.
 */
internal class ResultsScanHandler(
    private val onCompletion: () -> Unit,
    private val ipAddress: String
) : (String?) -> Unit {
    override fun invoke(deviceName: String?) {
        // also returns its non-null receiver, so onCompletion runs only for a null name, which
        // ends the scan.
        deviceName?.also { name ->
            WFR(ipAddress, name).also { wfr ->
                if (!PelrotixNetworkManager._discoveredNetworkDevices.value.any {
                        // Matching by serial number means a device already listed under another
                        // address is not added again.
                        it.serialNumber() == wfr.serialNumber()
                    }
                ) {
                    Log.d(PelrotixNetworkManager.TAG, "Adding $wfr to discoveredDevices.")
                    PelrotixNetworkManager._discoveredNetworkDevices.value =
                        (PelrotixNetworkManager._discoveredNetworkDevices.value + listOf(wfr))
                    // invoke cannot suspend, so the emit runs in its own coroutine, which ends
                    // itself afterwards.
                    PelrotixNetworkManager.scope.launch {
                        PelrotixNetworkManager._scanResults.emit(wfr)
                        cancel()
                    }
                }
            }
        } ?: onCompletion()
    }
}
