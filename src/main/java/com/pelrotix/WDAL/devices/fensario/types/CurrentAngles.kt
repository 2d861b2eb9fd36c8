/*
 * Holds elevation, azimuth and skew as mutable floats, each starting at zero.
 */
package com.pelrotix.WDAL.devices.fensario.types

data class CurrentAngles(var elevation: Float = 0.0f, var azimuth: Float = 0.0f, var skew: Float = 0.0f)
