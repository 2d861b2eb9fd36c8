/*
 * Holds three axis readings as Floats, each defaulting to zero.
 */
package com.pelrotix.WDAL.devices.haloFob.models

data class Acceleration(
    var xAxis: Float = 0f,
    var yAxis: Float = 0f,
    var zAxis: Float = 0f,
)
