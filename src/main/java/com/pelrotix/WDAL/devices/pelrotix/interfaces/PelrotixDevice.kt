/*
 * Minimal device contract: each implementer reports its device type and serial number.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType

interface PelrotixDevice {
    fun type(): PelrotixDeviceType
    fun serialNumber(): String
}
