/*
 * Derives the comparable address string used as the peripheral map key.
 */
@file:JvmName("NsdHelperKt")

package com.pelrotix.WDAL.network

import android.net.nsd.NsdServiceInfo

fun NsdServiceInfo.formatAddress(): String {
    // Strips the slash that InetAddress.toString() includes, so addresses match the map keys.
    return this.host.toString().replace("/", "")
}
