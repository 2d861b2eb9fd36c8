/*
 * Declares GET and POST calls on an endpoint that report through a completion of type T.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

interface ApiManager<T> {
    fun get(endpoint: String, timeout: Int? = null, onCompletion: T)
    fun post(endpoint: String, timeout: Int, payload: Payload, onCompletion: T)
}
