/*
 * Prints the boolean result of a scan configuration write to standard output.
 */
package com.pelrotix.WDAL.devices.albevo

internal object ChannelsToDetectCallback : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        print("Scan configuration write: $p1")
    }
}
