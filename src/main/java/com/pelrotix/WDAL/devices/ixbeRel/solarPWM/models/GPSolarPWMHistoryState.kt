/*
 * Holds fourteen independent boolean flags describing a solar PWM device's history state. Each
 * flag defaults to false, so a fresh instance reports no condition set.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models

/**
 * Every property is a var, so individual flags can be switched on after an all-false instance is
 * built.
 */
data class GPSolarPWMHistoryState(
    var loadDisconnected: Boolean = false,
    var battery1FullyCharged: Boolean = false,
    var moduleOverCurrent: Boolean = false,
    var loadOverCurrent: Boolean = false,
    var overVoltage: Boolean = false,
    var loadOffSOC: Boolean = false,
    var overTempModule: Boolean = false,
    var overTempLoad: Boolean = false,
    var overTempModuleReduced: Boolean = false,
    var noLoad: Boolean = false,
    var volts24System: Boolean = false,
    var volts48System: Boolean = false,
    var inverterLoadOffSOC: Boolean = false,
    var battery2FullyCharged: Boolean = false
)
