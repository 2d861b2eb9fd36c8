/*
 * Parses a scan reply into a list of BTScan entries by reading its value part as a JSON array. It
 * passes the list and the error on to the caller.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.google.gson.Gson
import com.pelrotix.WDAL.devices.haloVoice.response.BTScan
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import java.util.ArrayList

internal class ScanForBluetoothDevicesCallback(
    private val onCompletion: (array: ArrayList<BTScan>?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        // Takes the text after the first '='. It is null without a response.
        val arrayString = string?.split("=", limit = 2)?.get(1)
        onCompletion.invoke(Gson().fromJson(arrayString, BtScanListType().type), error)
    }
}
