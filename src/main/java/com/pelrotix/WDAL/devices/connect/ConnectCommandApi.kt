/*
 * Sends JSON GET and POST requests with Fuel and hands each outcome to a callback as the HTTP
 * status code, the raw response bytes and the FuelError, if any. Both methods read the response
 * asynchronously as a string but pass the raw bytes on, so decoding is left to the callback.
 */
package com.pelrotix.WDAL.devices.connect

import android.util.Log
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.pelrotix.WDAL.devices.pelrotix.interfaces.ApiManager
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

object ConnectCommandApi : ApiManager<(statusCode: Int, responseData: ByteArray, exception: FuelError?) -> Unit> {

    private const val TAG = "ConnectCommandApi"

    override fun get(
        endpoint: String,
        timeout: Int?,
        onCompletion: (statusCode: Int, responseData: ByteArray, exception: FuelError?) -> Unit
    ) {
        Log.d(TAG, "Command Sent")

        // A null timeout leaves Fuel's default timeout in place.
        endpoint.httpGet()
            .let { if (timeout != null) it.timeout(timeout) else it }
            .header("Content-Type", "application/json")
            .responseString { _, response, result ->
                onCompletion(response.statusCode, response.data, result.component2())
            }
    }

    override fun post(
        endpoint: String,
        timeout: Int,
        payload: Payload,
        onCompletion: (Int, ByteArray, FuelError?) -> Unit
    ) {
        // If encoding yields null, nothing is sent and onCompletion is never called.
        val json = payload.encode() ?: return

        Log.d(TAG, "Command Sent")

        endpoint.httpPost()
            .timeout(timeout)
            .header("Content-Type", "application/json")
            .body(json, Charsets.UTF_8)
            .responseString { request, response, result ->
                Log.d(TAG, "HTTP Request -> ${request.method} ${request.url}")
                Log.d(TAG, "HTTP Response -> $response")
                Log.d(TAG, "HTTP Result -> $result")

                // The second component of the Result is the error, which is null on success.
                onCompletion(response.statusCode, response.data, result.component2())
            }
    }
}
