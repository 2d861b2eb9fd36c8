package com.pelrotix.WDAL.devices.haloVoice

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

internal class DisconnectFromBluetoothDeviceCallback(
    private val onCompletion: (bluetoothDeviceName: String?, PelrotixError?) -> Unit
) : (String?, PelrotixError?) -> Unit {
    override fun invoke(string: String?, error: PelrotixError?) {
        // Reports the text after the first '=', or null when no response came.
        onCompletion.invoke(string?.split("=")?.get(1), error)
    }
}
