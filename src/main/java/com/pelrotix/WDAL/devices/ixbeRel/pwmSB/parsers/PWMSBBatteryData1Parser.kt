/*
 * Turns a list of hex byte strings into a PWMSBBatteryData1. It reads elements 8 to 15, one byte
 * each, and adds unit text to every value.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData1

class PWMSBBatteryData1Parser {
    /**
     * Throws IndexOutOfBoundsException if there are fewer than 16 elements, and
     * NumberFormatException if an entry is not hex. Elements 0 to 7 are not read.
     */
    fun parseBatteryData1(elements: List<String>): PWMSBBatteryData1 {
        // Read as a signed byte so that sub-zero temperatures come out negative
        val temperatureSensor = elements[8].toInt(16).toByte().toString() + "℃"
        // Unlike the sensor reading above, this is not narrowed to a byte, so "FF" gives "255℃"
        // here but "-1℃" there.
        val temperatureLimit = elements[9].toInt(16).toString() + "℃"
        val temperatureCoefficient = elements[10].toInt(16).toString() + " mV/K"
        val expiredMaintain = elements[11].toInt(16).toString() + " Days"
        val expiredEqualize = elements[12].toInt(16).toString() + " Minutes"
        val currentMcuTime = elements[13].toInt(16).toString() + " Seconds"
        val version = elements[14].toInt(16).toString()
        // Only the exact text "01" gives true, so "1" or any other value gives false.
        val chargerStatus = elements[15] == "01"

        return PWMSBBatteryData1(
            temperatureSensor,
            temperatureLimit,
            temperatureCoefficient,
            expiredMaintain,
            expiredEqualize,
            currentMcuTime,
            version,
            chargerStatus
        )
    }
}
