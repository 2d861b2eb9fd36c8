/*
 * Sends GET requests during gateway discovery and reports only the HTTP status code, which
 * ConnectDiscovery reads as a hit on 200 and a miss otherwise.
 */
package com.pelrotix.WDAL.devices.connect

import android.util.Log
import com.github.kittinunf.fuel.httpGet
import com.pelrotix.WDAL.devices.pelrotix.interfaces.ApiManager
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

/**
 * This class sends HTTP Get requests to a Connect Gateway and handles the response with a lambda block.
 */
class ConnectDiscoveryApi : ApiManager<(Int) -> Unit> {
    private val TAG = "ApiManager"

    override fun get(endpoint: String, timeout: Int?, onCompletion: (Int) -> Unit) {
        // When a timeout is given, it bounds both the connection and the read.
        endpoint.httpGet()
            .let { if (timeout != null) it.timeout(timeout).timeoutRead(timeout) else it }
            .header("Content-Type", "application/json")
            .responseString { _, response, _ ->
                val code = response.statusCode

                Log.d(TAG, "HTTP Response Status Code -> $code")

                // The body and any error are dropped, so the caller learns of a failed request
                // only through its status code.
                onCompletion(code)
            }
    }

    override fun post(endpoint: String, timeout: Int, payload: Payload, onCompletion: (Int) -> Unit) {
        TODO("Not yet implemented")
    }
}
