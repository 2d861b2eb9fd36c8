/*
 * Resumes a suspended saved networks request with the hotspots list from a successful connect
 * response. Failures are passed through unchanged.
 */
package com.pelrotix.WDAL.devices.connect

import com.pelrotix.WDAL.devices.connect.response.ConnectResponseObject
import com.pelrotix.WDAL.devices.connect.response.ConnectSavedNetwork
import com.pelrotix.WDAL.network.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Saved networks callback handler
internal class SavedNetworksHandler(
    private val cont: Continuation<Result<List<ConnectSavedNetwork>>>
) : (Result<ConnectResponseObject>) -> Unit {
    override fun invoke(result: Result<ConnectResponseObject>) {
        // The hotspots are returned unfiltered, so entries with missing fields reach the caller as
        // they came.
        when (result) {
            is Result.Success -> cont.resume(Result.Success(result.data.hotspots))
            is Result.Failure -> cont.resume(result)
        }
    }
}
