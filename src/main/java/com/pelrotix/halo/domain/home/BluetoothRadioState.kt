package com.pelrotix.halo.domain.home

import android.bluetooth.BluetoothManager
import android.content.Context

/** The phone's Bluetooth radio: whether the phone has one, and whether it is switched on. */
class BluetoothRadioState(private val context: Context) {
    private val adapter get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    fun isSupported(): Boolean = adapter != null

    fun isEnabled(): Boolean = adapter?.isEnabled == true
}
