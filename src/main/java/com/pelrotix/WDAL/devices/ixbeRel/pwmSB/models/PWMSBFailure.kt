package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models

/**
 * Each flag defaults to false, so a new instance reports no failure until one is set. The flags
 * are mutable, so equals and hashCode change after a flag is set.
 */
data class PWMSBFailure (
    /**
     * Internal Temp Circuit
     */
    var internalTempCircuit: Boolean = false,

    /**
     * Temperature Charge Limits Violation
     */
    var chargeTempLimitsViolation: Boolean = false,

    /**
     * LFP Wake Up Failure
     */
    var lfpWakeUpFailure: Boolean = false,

    /**
     * Battery Voltage Reverse Polarity
     */
    var batteryVoltageReversePolarity: Boolean = false,

    /**
     * Solar Panel (PV) Voltage Reverse Polarity
     */
    var pvVoltageReversePolarity: Boolean = false,

    /**
     * Battery Bank Is Over Voltage
     */
    var batteryOverVoltage: Boolean = false,

    /**
     * Solar Panel (PV) Input Over Voltage
     */
    var pvOverVoltage: Boolean = false,

    /**
     * Solar Panel (PV) Module Over Current
     */
    var pvModuleOverCurrent: Boolean = false,

    /**
     * Solar Panel (PV) Input Over Current / Over Temp. criteria - Shutoff
     */
    var pvCurrentOverTempShutoff: Boolean = false,
) {
    /**
     * This is written out by hand, so a newly added flag must also be added here or it will be
     * missing from the text.
     */
    override fun toString(): String {
        return "PWMSBFailure(internalTempCircuit=${internalTempCircuit.toString()}, chargeTempLimitsViolation=${chargeTempLimitsViolation.toString()}, lfpWakeUpFailure=${lfpWakeUpFailure.toString()}, batteryVoltageReversePolarity=${batteryVoltageReversePolarity.toString()}, pvVoltageReversePolarity=${pvVoltageReversePolarity.toString()}, batteryOverVoltage=${batteryOverVoltage.toString()}, pvOverVoltage=${pvOverVoltage.toString()}, pvModuleOverCurrent=${pvModuleOverCurrent.toString()}, pvCurrentOverTempShutoff=${pvCurrentOverTempShutoff.toString()})"
    }
}
