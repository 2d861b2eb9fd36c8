/*
 * Turns a KEY=VALUE reply into a list of BTDevices by parsing the value as JSON, then hands that
 * list and the unchanged error to the caller's callback.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.google.gson.Gson
import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import java.util.ArrayList

internal class CollectBluetoothDevicesCallback(
    private val onCompletion: (array: ArrayList<BTDevices>?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        // The response is KEY=VALUE; the value holds the JSON list
        val arrayString = string?.split("=", limit = 2)?.get(1)
        onCompletion.invoke(Gson().fromJson(arrayString, BtDevicesListType().type), error)
    }
}
