/*
 * Adds an address string to the device type and serial number contract.
 */
package com.pelrotix.WDAL.devices.pelrotix.interfaces

interface PelrotixNetworkDevice : PelrotixDevice {
    val address: String
}
