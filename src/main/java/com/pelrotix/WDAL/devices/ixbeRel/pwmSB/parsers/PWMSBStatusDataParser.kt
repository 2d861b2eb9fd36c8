package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBBatteryTempUnitEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBBatteryTypeEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBChargeStateEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBOperationModeEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBFailure
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBOperation
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBStatusData
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBWarning

class PWMSBStatusDataParser {
    /**
     * Converts milliamps to amps, so 2500 gives "2.5 A".
     */
    private fun calculateBatteryCurrent(value: String): String {
        return "${value.toDouble() / 1000} A"
    }

    private fun calculateBatteryVoltage(value: String): String {
        return "${value.toDouble() / 1000} V"
    }

    // Each flag is one character of the padded 16-bit binary word, counted from the left
    private fun parseFailure(element: String): PWMSBFailure {
        // The input is decimal. toBinaryString drops leading zeros, so padding to 16 keeps each
        // flag at a fixed position. For example, 1 sets only pvCurrentOverTempShutoff.
        val chain = Integer.toBinaryString(element.toInt())
        val prefixPadded = chain.padStart(16, '0')

        val failure = PWMSBFailure()

        if (prefixPadded.substring(0, 1) == "1") {
            failure.internalTempCircuit = true
        }

        if (prefixPadded.substring(1, 2) == "1") {
            failure.chargeTempLimitsViolation = true
        }

        if (prefixPadded.substring(2, 3) == "1") {
            failure.lfpWakeUpFailure = true
        }

        if (prefixPadded.substring(3, 4) == "1") {
            failure.batteryVoltageReversePolarity = true
        }

        if (prefixPadded.substring(4, 5) == "1") {
            failure.pvVoltageReversePolarity = true
        }

        // Characters 5, 7 to 11 and 14 are never read.
        if (prefixPadded.substring(6, 7) == "1") {
            failure.batteryOverVoltage = true
        }

        if (prefixPadded.substring(12, 13) == "1") {
            failure.pvOverVoltage = true
        }

        if (prefixPadded.substring(13, 14) == "1") {
            failure.pvModuleOverCurrent = true
        }

        if (prefixPadded.substring(15, 16) == "1") {
            failure.pvCurrentOverTempShutoff = true
        }

        return failure
    }

    /**
     * Only the two leftmost of the eight characters are used. The first selects the temperature
     * unit and the second the operation mode. For example, 128 gives "10000000".
     */
    private fun parseOperation(element: String): PWMSBOperation {
        val temperatureUnit = Integer.toBinaryString(element.toInt())
        val prefixPadded = temperatureUnit.padStart(8, '0')

        return PWMSBOperation(
            PWMSBBatteryTempUnitEnum.fromRaw(prefixPadded.substring(0, 1)),
            PWMSBOperationModeEnum.fromRaw(prefixPadded.substring(1, 2))
        )
    }

    /**
     * Only the top two bits are read, so 32768 sets batteryLowVoltage alone.
     */
    private fun parseWarningWord(element: String): PWMSBWarning {
        val chain = Integer.toBinaryString(element.toInt())
        val prefixPadded = chain.padStart(16, '0')

        val batteryLowVoltage = prefixPadded.substring(0, 1) == "1"
        val pvCurrentOverTempDerailing = prefixPadded.substring(1, 2) == "1"

        return PWMSBWarning(batteryLowVoltage, pvCurrentOverTempDerailing)
    }

    /**
     * Elements are decimal strings, read by position from index 0 to 30, so the list needs at
     * least 31 entries in device order.
     */
    fun parsePWMSBStatus(elements: List<String>): PWMSBStatusData {
        // Computed first because the charge state depends on it. When the formatted current
        // matches "0.0", the state is Idle whatever elements[12] holds.
        val batteryCurrent = calculateBatteryCurrent(elements[0])

        return PWMSBStatusData(
            batteryCurrent,
            elements[1].toInt().toString(),
            calculateBatteryVoltage(elements[2]),
            calculateBatteryVoltage(elements[3]),
            parseFailure(elements[4]),
            parseOperation(elements[5]),
            elements[6].toInt().toString() + " Minutes",
            elements[7].toInt().toString() + " Hours",
            elements[8],
            PWMSBBatteryTypeEnum.fromRaw(elements[9]),
            elements[10] + "%",
            calculateBatteryVoltage(elements[11]),
            if (batteryCurrent.startsWith("0.0")) PWMSBChargeStateEnum.Idle else PWMSBChargeStateEnum.fromRaw(elements[12]),
            parseWarningWord(elements[13]),
            elements[14],
            elements[15],
            elements[16] + "℃",
            elements[17] + "℉",
            elements[18] + "℃",
            elements[19].toInt().toString() + " Ah",
            elements[20].toInt().toString() + " Ah",
            elements[21].toInt().toString() + " Ah",
            elements[22].toInt().toString() + " Ah",
            elements[23].toInt().toString() + " Ah",
            elements[24].toInt().toString() + " Days",
            elements[25].toInt().toString() + " Ah",
            elements[26].toInt().toString() + " Ah",
            elements[27].toInt().toString(),
            elements[28].toInt().toString(),
            elements[29].toInt().toString(),
            elements[30],
        )
    }
}
