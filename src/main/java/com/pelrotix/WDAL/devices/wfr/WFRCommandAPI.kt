package com.pelrotix.WDAL.devices.wfr

import android.util.Log
import com.pelrotix.WDAL.devices.pelrotix.interfaces.ApiManager
import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload
import db.a_2
import com.github.kittinunf.fuel.core.FuelError

/**
 * Callbacks receive the HTTP status code, the raw body bytes and a nullable FuelError.
 */
object WFRCommandAPI : ApiManager<(Int, ByteArray, FuelError?) -> Unit> {
    internal const val TAG = "WFRCommandApi"

    override fun get(endpoint: String, timeout: Int?, onCompletion: (Int, ByteArray, FuelError?) -> Unit) {
        // With a null timeout no request is sent and onCompletion is never called.
        timeout?.let { timeoutOf ->
            a_2.b.a(endpoint, null)
                .n(timeoutOf)
                .j("application/json")
                .g
            { _, response, result ->
                result.let {
                    onCompletion(response.b, response.f.c(), result.a())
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

        // If the payload encodes to null, nothing is sent and onCompletion is never called.
        payload.encode()?.let { payload ->
            a_2.b.b(endpoint, null)
                .n(timeout)
                .j("application/json")
                .e(payload, Charsets.UTF_8)
                .g
                { request, response, result ->
                    Log.d(TAG, "HTTP Request -> $request")
                    Log.d(TAG, "HTTP Response -> $response")
                    Log.d(TAG, "HTTP Result -> $result")
                    result.let {
                        onCompletion(response.b, response.f.c(), result.a())
                    }
                }
        }
    }

}
