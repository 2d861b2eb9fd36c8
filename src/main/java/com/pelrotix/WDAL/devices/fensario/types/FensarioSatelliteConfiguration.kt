/*
 * Holds three mutable Short values: one primary and two alternate satellites.
 */
package com.pelrotix.WDAL.devices.fensario.types

data class FensarioSatelliteConfiguration(
    var primarySatellite: Short,
    var alternateSatelliteOne: Short,
    var alternateSatelliteTwo: Short
)
