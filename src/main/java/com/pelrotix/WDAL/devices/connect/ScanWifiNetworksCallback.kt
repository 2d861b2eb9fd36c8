/*
 * Resumes a suspended coroutine with the Wi-Fi scan entries from a device response, or with the
 * received failure unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.ConnectScanResponse
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ScanWifiNetworksCallback(private val cont: Continuation<Result<List<ConnectScanResponse>>>) :
    (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        when (result) {
            is Result.Success -> {
                // The scan list is passed on without sorting or filtering, so an empty scan is
                // reported as success.
                cont.resume(Result.Success(result.data.scan))
            }
            is Result.Failure -> {
                cont.resume(result)
            }
        }
    }
}
