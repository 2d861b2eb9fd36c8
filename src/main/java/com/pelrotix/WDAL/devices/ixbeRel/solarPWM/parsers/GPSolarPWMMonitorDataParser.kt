/*
 * Converts one list of numeric strings from the solar PWM controller into
 * GPSolarPWMMonitoringData, with units and percentages attached. parseMonitorData reads fixed
 * positions up to index 29 and formats voltages, currents, charge levels, capacities and
 * temperatures through the private helpers. It also decodes a packed state word into a
 * GPSolarPWMBatteryState. Several helpers take strings already formatted by the others, so the
 * call order in parseMonitorData matters. A non-numeric field throws NumberFormatException, and a
 * list shorter than 30 entries throws IndexOutOfBoundsException.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.parsers

import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.BatteryChargeStateEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.BatteryTypeEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.enums.InverterEnum
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMBatteryState
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMMonitoringData

class GPSolarPWMMonitorDataParser {
    /**
     * Divides the raw value by 1000, so "12650" gives "12.65 V".
     */
    private fun calculateBatteryVoltage(value: String): String {
        return (value.toDouble() / 1000).toString() + " V"
    }

    /**
     * Divides by 10, so "0" gives "0.0 A", the exact text that deriveBatteryState checks for to
     * mark a battery Idle.
     */
    private fun calculateBatteryCurrent(value: String): String {
        return (value.toDouble() / 10).toString() + " A"
    }

    /**
     * Battery 1 takes its raw value as a whole-number percent. Battery 2 is estimated from its
     * formatted voltage string, using battery1SOC as formatted text.
     */
    private fun calculateBatterySOC(value: String, isBattery2: Boolean, battery1SOC: String): String {
        if (isBattery2 && value.replace(" V", "").toDouble() < 11.0) {
            return "0%"
        } else if (isBattery2 && value.replace(" V", "")
                .toDouble() > 12.8
        ) {
            return "100%"
        } else if (isBattery2) {
            // Scale battery 1's SOC by where battery 2's voltage lies between 11.0 V and 12.8 V
            val battaryVoltDiff = (value.replace(" V", "").toDouble() - 11.0)
            // For 11.9 V with battery 1 at 80%: 0.9 / 1.8 * 80 = 40, giving "40%"; the fraction is
            // cut off, not rounded.
            return "${
                (battaryVoltDiff / 1.8 * battery1SOC.replace(
                    "%",
                    ""
                ).toInt()).toInt()
            }%"
        } else {
            return "${value.toInt()}%"
        }
    }

    private fun calculateFahrenheit(value: String): String {
        // Strips a leading plus before parsing, so "+25" gives 77.0 followed by the Fahrenheit
        // sign.
        val fahrenheit: Double = value.removePrefix("+").toDouble() * 9 / 5 + 32
        return "$fahrenheit\u2109"
    }

    private fun deriveBatteryState(
        value: String,
        battery1Current: String,
        battery2Current: String
    ): GPSolarPWMBatteryState {
        val batteryState = GPSolarPWMBatteryState()

        // 11-bit state word: flags, then type and charge state of battery 2 and battery 1
        var bitsValue = value.toInt().toString(2)
        // padStart keeps each field at a fixed position, so "5" (binary 101) becomes
        // "00000000101".
        bitsValue = bitsValue.padStart(11, '0')

        if (bitsValue.substring(0, 1) == "1") {
            batteryState.battery2MaxPowerBoost = true
        }
        if (bitsValue.substring(1, 2) == "1") {
            batteryState.battery1MaxPowerBoost = true
        }
        if (bitsValue.substring(2, 3) == "1") {
            batteryState.isNight = true
        }

        var batteryType = bitsValue.substring(3, 5)
        batteryState.battery2Type = BatteryTypeEnum.fromRaw(batteryType)

        // Battery 2 is idle when it draws no current
        if (battery2Current == "0.0 A") {
            batteryState.battery2ChargeState = BatteryChargeStateEnum.Idle
        } else {
            val battery2ChargeState = bitsValue.substring(5, 7)
            batteryState.battery2ChargeState = BatteryChargeStateEnum.fromRaw(battery2ChargeState)
        }

        batteryType = bitsValue.substring(7, 9)
        batteryState.battery1Type = BatteryTypeEnum.fromRaw(batteryType)

        // Battery 1 is idle when it draws no current
        if (battery1Current == "0.0 A") {
            batteryState.battery1ChargeState = BatteryChargeStateEnum.Idle
        } else {
            val battery1ChargeState = bitsValue.substring(9, 11)
            batteryState.battery1ChargeState = BatteryChargeStateEnum.fromRaw(battery1ChargeState)
        }

        return batteryState
    }

    fun parseMonitorData(elements: List<String>): GPSolarPWMMonitoringData {
        val battery2Voltage = calculateBatteryVoltage(elements[21])
        // Battery 1's SOC and battery 2's voltage must exist before battery 2's SOC, because that
        // step parses both strings.
        val battery1SOC = calculateBatterySOC(elements[12], false, "")
        val battery1Current = calculateBatteryCurrent(elements[0])
        val battery2Current = calculateBatteryCurrent(elements[1])
        val battery1Voltage = calculateBatteryVoltage(elements[10])
        val battery2SOC = calculateBatterySOC(battery2Voltage, true, battery1SOC)
        val battery1Capacity = elements[28].toInt().toString() + " Ah"
        val battery2Capacity = elements[29].toInt().toString() + " Ah"
        val inverter = InverterEnum.fromRaw(elements[8])
        val controlTemperature = elements[13] + "\u2103"
        // The formatted Fahrenheit value has no sign when positive, so positive readings get a
        // leading plus, for example "+77.0℉".
        val controlTemperatureInF = calculateFahrenheit(elements[13]).let { if (it.startsWith("-")) it else "+$it" }
        // Currents are passed as formatted strings, so a battery at "0.0 A" is reported Idle
        // whatever its charge-state bits say.
        val controlState = deriveBatteryState(elements[9], battery1Current, battery2Current)
        return GPSolarPWMMonitoringData(
            battery1Voltage,
            battery2Voltage,
            battery1Current,
            battery2Current,
            battery1SOC,
            battery2SOC,
            battery1Capacity,
            battery2Capacity,
            controlTemperature,
            controlTemperatureInF,
            inverter,
            controlState
        )
    }
}
