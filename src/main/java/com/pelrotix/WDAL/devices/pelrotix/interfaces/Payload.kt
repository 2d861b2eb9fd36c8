/*
 * Request bodies that are Serializable and, by default, encode themselves to JSON with Gson.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

import com.google.gson.Gson
import java.io.Serializable

interface Payload : Serializable {
    fun encode(): String {
        return Gson().toJson(this)
    }
}
