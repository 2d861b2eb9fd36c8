/*
 * Wraps Fuel HTTP GET and POST calls that send a JSON content type and hand each reply to a
 * callback as status code, body bytes and the FuelError from the result, which is null on success.
 * POST encodes the Payload first and logs the request, response and result.
 */
package com.pelrotix.WDAL.devices.wfr

import android.util.Log
import com.pelrotix.WDAL.devices.pelrotix.interfaces.ApiManager
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError

/**
 * Callbacks receive the HTTP status code, the raw body bytes and a nullable FuelError.
 */
object WFRCommandAPI : ApiManager<(Int, ByteArray, FuelError?) -> Unit> {
    internal const val TAG = "WFRCommandApi"

    override fun get(endpoint: String, timeout: Int?, onCompletion: (Int, ByteArray, FuelError?) -> Unit) {
        // A null timeout sends no request, so onCompletion is never invoked.
        timeout?.let { timeoutOf ->
            Fuel.get(endpoint, null)
                .timeout(timeoutOf)
                .header("Content-Type", "application/json")
                .response { _, response, result ->
                result.let {
                    // component2 of Fuel's Result is its error, which is null when the request
                    // succeeded.
                    onCompletion(response.statusCode, response.data, result.component2())
                }
            }
        }
    }

    override fun post(
        endpoint: String,
        timeout: Int,
        payload: Payload,
        onCompletion: (Int, ByteArray, FuelError?) -> Unit
    ) {

        // If encode returns null, no request is made and onCompletion is not invoked.
        payload.encode()?.let { payload ->
            Fuel.post(endpoint, null)
                .timeout(timeout)
                .header("Content-Type", "application/json")
                .body(payload, Charsets.UTF_8)
                .response { request, response, result ->
                    Log.d(TAG, "HTTP Request -> $request")
                    Log.d(TAG, "HTTP Response -> $response")
                    Log.d(TAG, "HTTP Result -> $result")
                    result.let {
                        onCompletion(response.statusCode, response.data, result.component2())
                    }
                }
        }
    }

}
