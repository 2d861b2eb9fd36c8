/*
 * Reports the value after the first '=' of the removal reply, e.g. "K=name" gives "name", along
 * with any error, or null when no reply came.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class RemoveBluetoothDeviceCallback(
    private val onCompletion: (bluetoothDeviceName: String?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        onCompletion.invoke(string?.split("=")?.get(1), error)
    }
}
