/*
 * Decodes sixteen hex bytes into eight history and ambient readings by joining adjacent bytes,
 * high byte first, into 16-bit values. Voltages are millivolts divided by 1000 and given a V
 * suffix, while the two duration pairs stay unscaled, in minutes.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData2

class PWMSBBatteryData2Parser {
    /**
     * Takes a decimal string, so callers convert from hex first; e.g. "12800" gives "12.8 V".
     */
    private fun calculateBatteryVoltage(value: String): String {
        return "${value.toDouble() / 1000} V"
    }

    fun parseBatteryData2(elements: List<String>): PWMSBBatteryData2 {
        // The literal prefix is stripped so only the trailing byte of the first element is left,
        // and if the prefix is absent the element is used as is. E.g. "&I10500031" plus "00" gives
        // 0x3100 = 12544, which becomes "12.544 V".
        val historyVoltageBurst = calculateBatteryVoltage(
            (elements[0].removePrefix("&I105000") + elements[1]).toInt(16).toString()
        )
        val historyVoltageHigh = calculateBatteryVoltage(
            (elements[2] + elements[3]).toInt(16).toString()
        )
        val historyVoltageLow = calculateBatteryVoltage(
            (elements[4] + elements[5]).toInt(16).toString()
        )
        val historyVoltageExpired = (elements[6] + elements[7]).toInt(16).toString() + " Minutes"
        val ambVoltageBurst = calculateBatteryVoltage(
            (elements[8] + elements[9]).toInt(16).toString()
        )
        val ambVoltageHigh = calculateBatteryVoltage(
            (elements[10] + elements[11]).toInt(16).toString()
        )
        val ambVoltageLow = calculateBatteryVoltage(
            (elements[12] + elements[13]).toInt(16).toString()
        )
        // Elements 14 to 15 are a duration, so they are not scaled.
        val ambVoltageExpired = (elements[14] + elements[15]).toInt(16).toString() + " Minutes"

        return PWMSBBatteryData2(
            historyVoltageBurst,
            historyVoltageHigh,
            historyVoltageLow,
            historyVoltageExpired,
            ambVoltageBurst,
            ambVoltageHigh,
            ambVoltageLow,
            ambVoltageExpired
        )
    }
}
