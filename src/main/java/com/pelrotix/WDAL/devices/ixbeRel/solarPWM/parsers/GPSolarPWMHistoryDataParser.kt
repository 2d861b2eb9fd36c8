/*
 * Turns a flat list of hex-string elements into history data, using fixed offsets to split it into
 * a 16-element totals block and two runs of 16-element records. Each record goes through
 * parseSingleTimePeriod, which scales single or joined hex fields into formatted strings and
 * passes its last two elements to parseHistoryState for bit flags. Per-record fields fall back to
 * "N/A" or a default state on bad input. The totals have no such fallback, so a malformed total
 * throws out of parseHistoryData.
 */
package com.pelrotix.WDAL.devices.ixbeRel.solarPWM.parsers

import android.util.Log

import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMHistoryData
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMHistoryState
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.models.GPSolarPWMTimePeriodData

import java.util.Locale


class GPSolarPWMHistoryDataParser {
    /**
     * Needs at least 624 elements, or subList throws IndexOutOfBoundsException; elements before
     * index 128 are never read.
     */
    fun parseHistoryData(elements: List<String>): GPSolarPWMHistoryData {
        val numberOfDaysElements = elements.subList(128, 144)
        // Indices 144 to 624 span 480 elements, which parseHistory splits into exactly 30 records.
        val last90DaysElements = elements.subList(144, 624)
        // Takes everything from 624 on. Its length need not be a multiple of 16, because
        // parseHistory drops a short trailing chunk.
        val last90DaysGEElements = elements.subList(624, elements.size)

        Log.d("DevicesView", numberOfDaysElements.toString())
        Log.d("DevicesView", last90DaysElements.size.toString())
        Log.d("DevicesView", last90DaysGEElements.size.toString())

        val last90Days = parseHistory(last90DaysElements)
        val last90DaysGE = parseHistory(last90DaysGEElements)

        // Two-element totals are joined as hex strings, with the first-named element as the high
        // part: days use [14] then [13], so "01" and "2C" give 0x012C = "300".
        val historyData = GPSolarPWMHistoryData(
            last90Days,
            last90DaysGE,
            parseTotalNumberOfDays(numberOfDaysElements[14] + numberOfDaysElements[13]),
            parseTotalBatteryAmpHours(numberOfDaysElements[5] + numberOfDaysElements[6]),
            parseTotalBatteryAmpHours(numberOfDaysElements[7] + numberOfDaysElements[8]),
        )

        return historyData
    }

    private fun parseHistory(elements: List<String>): List<GPSolarPWMTimePeriodData> {
        val periods = ArrayList<GPSolarPWMTimePeriodData>()

        // chunked leaves a shorter final chunk when the size is not a multiple of 16; the count
        // check skips that chunk, so parseSingleTimePeriod can index up to 15 without a bounds
        // error.
        elements.chunked(16).forEach { timePeriod ->
            if (timePeriod.count() == 16) {
                periods.add(parseSingleTimePeriod(timePeriod))
            }
        }

        return periods
    }

    /**
     * Expects exactly 16 elements. Each field is parsed in its own try, so one bad element gives
     * "N/A" for that field only and leaves the others intact.
     */
    private fun parseSingleTimePeriod(elements: List<String>): GPSolarPWMTimePeriodData {
        Log.d("DevicesView", elements.toString())

        val maxBattery1Voltage = try {
            // For example, "7D" is 125, and times 0.1 gives "12.50 V"; an empty or non-hex element
            // throws NumberFormatException and yields "N/A".
            String.format(Locale.ENGLISH, "%.2f", elements[0].toLong(16) * 0.1) + " V"
        } catch(e: Exception) { "N/A"
        }
        val minBattery1Voltage = try {
            String.format(Locale.ENGLISH, "%.2f", elements[1].toLong(16) * 0.1) + " V" 
        } catch(e: Exception) { "N/A"
        }
        val chargeAmpHoursBattery1 = try {
            // The two elements are joined before parsing, so "01" and "F4" become 0x01F4 = 500 and
            // format as "50.00 Ahr".
            String.format(Locale.ENGLISH, "%.2f", (elements[2] + elements[3]).toLong(16) * 0.1) + " Ahr"
        } catch(e: Exception) { "N/A"
        }
        val chargeAmpHoursBattery2 = try {
            String.format(Locale.ENGLISH, "%.2f", (elements[4] + elements[5] ).toLong(16) * 0.1) + " Ahr"
        } catch(e: Exception) { "N/A"
        }
        val maxBattery2Voltage = try {
            String.format(Locale.ENGLISH, "%.2f", elements[6].toLong(16) * 0.1) + " V" 
        } catch(e: Exception) { "N/A"
        }
        val minBattery2Voltage = try {
            String.format(Locale.ENGLISH, "%.2f", elements[7].toLong(16) * 0.1) + " V" 
        } catch(e: Exception) { "N/A" 
        }
        val morningBattery2SOS = try {
            // Scaled by 6.6, so "0F" (15) gives "99.00%".
            String.format(Locale.ENGLISH, "%.2f", elements[8].toLong(16) * 6.6) + "%"
        } catch(e: Exception) { "N/A" 
        }
        val maximumPVCurrent = try {
            // Scaled by 0.5, so "14" (20) gives "10.00A", with no space before the unit, unlike
            // the voltage fields.
            String.format(Locale.ENGLISH, "%.2f", elements[9].toLong(16) * 0.5) + "A"
        } catch(e: Exception) { "N/A" 
        }
        val morningBattery1SOS =try {
            String.format(Locale.ENGLISH, "%.2f", elements[10].toLong(16) * 6.6) + "%"
        } catch(e: Exception) { "N/A" 
        }
        val nightLength = try {
            // Read as hex, like the other fields. For example, "0A" = 10 * 6 gives "60.00 min".
            String.format(Locale.ENGLISH, "%.2f", elements[13].toInt(16).toDouble() * 6) + " min"
        } catch(e: Exception) { "N/A" 
        }
        // Elements 14 and 15 form one hex word of status bits; if parsing fails, the record keeps
        // a default-constructed state.
        val state = try {
            parseHistoryState(elements[14] + elements[15])
        } catch(e: Exception) {
            GPSolarPWMHistoryState()
        }

        return GPSolarPWMTimePeriodData(
            maxBattery1Voltage,
            minBattery1Voltage,
            chargeAmpHoursBattery1,
            chargeAmpHoursBattery2,
            maxBattery2Voltage,
            minBattery2Voltage,
            morningBattery2SOS,
            maximumPVCurrent,
            morningBattery1SOS,
            nightLength,
            state
        )
    }

    /**
     * Flags are only ever set to true here and never cleared.
     */
    private fun parseHistoryState(element: String): GPSolarPWMHistoryState {
        // 0x00 11  10101010 000 0  --> b13 -- b0
        val elementExt = element.toLong(16).toInt()
        // toBinaryString drops leading zeros, so the string can be shorter than 14 characters.
        var elementAsBinary = Integer.toBinaryString(elementExt)
        // Padding lets small values be indexed at fixed positions: 0x0003 gives "11", which
        // becomes "00000000000011" and sets loadDisconnected and battery1FullyCharged.
        elementAsBinary = elementAsBinary.padStart(14, '0')
        val state = GPSolarPWMHistoryState()

        Log.d("DevicesView", element)
        Log.d("DevicesView", elementAsBinary)

        // Starts at the last character, which is b0; after thirteen decrements the index reaches
        // 0, which is b13 (battery2FullyCharged).
        var index = 14 - 1

        elementAsBinary.substring(index, index + 1).let {
            if (it == "1") state.loadDisconnected = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.battery1FullyCharged = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.moduleOverCurrent = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.loadOverCurrent = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.overVoltage = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.loadOffSOC = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.overTempModule = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.overTempLoad = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.overTempModuleReduced = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.noLoad = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.volts24System = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.volts48System = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.inverterLoadOffSOC = true
        }

        index -= 1
        if (elementAsBinary.substring(index, index + 1) == "1") {
            state.battery2FullyCharged = true
        }

        return state
    }

    /**
     * No try here, so an empty or non-hex total throws out of parseHistoryData; the result is the
     * plain decimal count.
     */
    private fun parseTotalNumberOfDays(element: String): String {
        return element.toLong(16).toString()
    }

    /**
     * Uses the same scaling as the per-record amp-hours, so 0x0064 = 100 gives "10.00 Ahr"; bad
     * input throws.
     */
    private fun parseTotalBatteryAmpHours(element: String): String {
        return String.format(Locale.ENGLISH, "%.2f", element.toLong(16) * 0.1) + " Ahr"
    }
}
