/*
 * A callback that accepts a byte array and does nothing with it.
 */
package com.pelrotix.WDAL.devices.haloHub

internal val ReadDeviceInformationCallback3: (ByteArray) -> Unit = {

}
