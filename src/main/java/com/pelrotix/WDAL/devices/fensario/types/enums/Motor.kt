/*
 * Names the three motors that can be addressed: Azimuth, Elevation and Skew.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class Motor {
    Azimuth,
    Elevation,
    Skew
}
