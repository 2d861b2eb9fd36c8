/*
 * Decodes fourteen hex bytes into five charge and non-charge voltage levels and two event counts,
 * joining adjacent bytes, high byte first, into 16-bit values. Voltages use the same
 * millivolt-to-volt scaling as the other battery parsers, and counts are left as plain decimal
 * text.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData3

class PWMSBBatteryData3Parser {
    private fun calculateBatteryVoltage(value: String): String {
        return "${value.toDouble() / 1000} V"
    }

    fun parseBatteryData3(elements: List<String>): PWMSBBatteryData3 {
        // This prefix differs from the one stripped by the data-2 parser. Elements from 14 on are
        // not read.
        val chargeVoltageHigh = calculateBatteryVoltage(
            (elements[0].removePrefix("&I106000") + elements[1]).toInt(16).toString()
        )
        val chargeVoltageMid = calculateBatteryVoltage(
            (elements[2] + elements[3]).toInt(16).toString()
        )
        val chargeVoltageLow = calculateBatteryVoltage(
            (elements[4] + elements[5]).toInt(16).toString()
        )
        val nonChargeVoltageHigh = calculateBatteryVoltage(
            (elements[6] + elements[7]).toInt(16).toString()
        )
        val nonChargeVoltageLow = calculateBatteryVoltage(
            (elements[8] + elements[9]).toInt(16).toString()
        )
        // Counts get no unit and no scaling; e.g. "00" plus "0A" gives "10".
        val groundFaultTimes = (elements[10] + elements[11]).toInt(16).toString()
        val crossPoleTimes = (elements[12] + elements[13]).toInt(16).toString()

        return PWMSBBatteryData3(
            chargeVoltageHigh,
            chargeVoltageMid,
            chargeVoltageLow,
            nonChargeVoltageHigh,
            nonChargeVoltageLow,
            groundFaultTimes,
            crossPoleTimes
        )
    }
}
