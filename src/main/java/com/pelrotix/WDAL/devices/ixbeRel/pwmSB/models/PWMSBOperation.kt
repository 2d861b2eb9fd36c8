/*
 * Pairs a battery temperature unit with an operation mode as read-only enum values, either of
 * which may be null.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBBatteryTempUnitEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBOperationModeEnum

/**
 * Equality compares both fields, so two instances are equal when both fields are null.
 */
data class PWMSBOperation (
    /**
     * Battery temperature unit
     */
    val batteryTempUnit: PWMSBBatteryTempUnitEnum?,

    /**
     * Operation mode
     */
    val operationMode: PWMSBOperationModeEnum?,
)
