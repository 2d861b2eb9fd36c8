/*
 * Holds a mutable snapshot of two batteries' charge states and types plus night and boost flags;
 * the enum fields stay null until set.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models

import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.BatteryChargeStateEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.BatteryTypeEnum

data class GPSolarPWMBatteryState(
    var battery1ChargeState: BatteryChargeStateEnum? = null,
    var battery1Type: BatteryTypeEnum? = null,
    var battery2ChargeState: BatteryChargeStateEnum? = null,
    var battery2Type: BatteryTypeEnum? = null,
    var isNight: Boolean = false,
    var battery1MaxPowerBoost: Boolean = false,
    var battery2MaxPowerBoost: Boolean = false,
    )
