/*
 * Five mutable identity strings, each defaulting to empty, so construction needs no arguments.
 */
package com.pelrotix.WDAL.devices.fensario.types

data class FensarioDeviceInformation(
    var modelNumber: String = "",
    var serialNumber: String = "",
    var hardwareRevision: String = "",
    var softwareRevision: String = "",
    var firmwareRevision: String = ""
)
