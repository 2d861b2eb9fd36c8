/*
 * Checks the PWMSB parsers against hand-built lists of string elements. Battery data 1 reads
 * single hex bytes at fixed positions. Battery data 2 and 3 join pairs of hex elements into 16-bit
 * values, and status data reads decimal fields from a 31-entry list. Each expectation pins both
 * the scaling and the unit text the parsers append.
 */
package com.pelrotix.WDAL.devices.ixbeRel.pwmSB.parsers

import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBBatteryTempUnitEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBBatteryTypeEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBChargeStateEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.enums.PWMSBOperationModeEnum
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData1
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBBatteryData3
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBFailure
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBOperation
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.models.PWMSBWarning
import org.junit.Assert.assertEquals
import org.junit.Test

class PWMSBParsersTest {

    @Test
    fun batteryData1ReadsHexElementsEightToFifteen() {
        // The first eight elements are filler that is never read. F6 reads as signed (-10) but FF
        // as unsigned (255), so the two temperatures are decoded differently.
        val elements = List(8) { "00" } + listOf("F6", "FF", "03", "1E", "78", "3C", "0A", "01")
        assertEquals(
            PWMSBBatteryData1("-10℃", "255℃", "3 mV/K", "30 Days", "120 Minutes", "60 Seconds", "10", true),
            PWMSBBatteryData1Parser().parseBatteryData1(elements),
        )
    }

    @Test
    fun batteryData2JoinsHexPairsAfterTheHeader() {
        // The first value joins the header's last two characters "31" with "38": 0x3138 = 12600 mV
        // gives "12.6 V". Likewise 2E E0 = 12000 gives "12.0 V", and 00 3C = 60 is read as
        // minutes.
        val elements = listOf("&I10500031", "38", "2E", "E0", "00", "00", "00", "3C", "31", "38", "00", "00", "00", "1E", "31", "38")
        val data = PWMSBBatteryData2Parser().parseBatteryData2(elements)
        assertEquals(listOf("12.6 V", "12.0 V", "0.0 V", "60 Minutes", "12.6 V", "0.0 V"), with(data) {
            listOf(historyVoltageBurst, historyVoltageHigh, historyVoltageLow, historyVoltageExpired, ambVoltageBurst, ambVoltageHigh)
        })
    }

    @Test
    fun batteryData3GivesVoltagesAndUnscaledCounts() {
        // The last two pairs are not scaled: 00 05 gives "5" and 01 00 gives "256".
        val elements = listOf("&I10600031", "38", "2E", "E0", "00", "00", "00", "00", "00", "00", "00", "05", "01", "00")
        assertEquals(
            PWMSBBatteryData3("12.6 V", "12.0 V", "0.0 V", "0.0 V", "0.0 V", "5", "256"),
            PWMSBBatteryData3Parser().parseBatteryData3(elements),
        )
    }

    /**
     * Thirty-one fields in device order. Only the first, the charge current, varies between tests,
     * so every other field's effect stays fixed.
     */
    private fun status(current: String) = listOf(
        current, "045", "12600", "14400", "34305", "64", "600", "12", "v1.2", "002", "80", "18000", "001", "16384",
        "SN1", "ID1", "25", "77", "20", "1", "2", "3", "4", "5", "30", "7", "8", "2023", "05", "17", "X",
    )

    @Test
    fun statusDataDecodesWordsFlagsAndUnits() {
        // 2500 becomes "2.5 A" and 12600 becomes "12.6 V", so both are read in thousandths. "045"
        // loses its leading zero.
        val data = PWMSBStatusDataParser().parsePWMSBStatus(status("2500"))
        assertEquals("2.5 A", data.chargeCurrent)
        assertEquals("45", data.pwmDigits)
        assertEquals("12.6 V", data.batteryVoltage)
        // 34305 = 1000 0110 0000 0001: characters 0, 6 and 15 are flags, character 5 is never read
        assertEquals(
            PWMSBFailure(internalTempCircuit = true, batteryOverVoltage = true, pvCurrentOverTempShutoff = true),
            data.failure,
        )
        assertEquals(PWMSBOperation(PWMSBBatteryTempUnitEnum.Celsius, PWMSBOperationModeEnum.Enabled), data.operation)
        assertEquals("600 Minutes", data.nightLength)
        assertEquals(PWMSBBatteryTypeEnum.LifePO, data.batteryType)
        assertEquals("80%", data.socPercent)
        assertEquals(PWMSBChargeStateEnum.Float, data.chargeState)
        assertEquals(PWMSBWarning(batteryLowVoltage = false, pvCurrentOverTempDerailing = true), data.warningWord)
        assertEquals("77℉", data.internalTempF)
        assertEquals("1 Ah", data.todayCharge)
        assertEquals("30 Days", data.recordedDays)
        assertEquals("5", data.productionMonth)
    }

    @Test
    fun zeroCurrentMeansIdleWhateverTheChargeState() {
        // Every other field is unchanged from the previous test, which gave Float, yet a current
        // of 0 turns the state into Idle.
        assertEquals(PWMSBChargeStateEnum.Idle, PWMSBStatusDataParser().parsePWMSBStatus(status("0")).chargeState)
    }

    @Test
    fun batteryData2AmbientLowIsVoltsAndExpiredIsMinutes() {
        // Here the ambient pairs differ: 2E E0 (12000) is ambient low in volts, and 00 1E (30) is
        // ambient expired in minutes.
        val elements = listOf("&I10500031", "38", "2E", "E0", "00", "00", "00", "3C", "31", "38", "2E", "E0", "2E", "E0", "00", "1E")
        val data = PWMSBBatteryData2Parser().parseBatteryData2(elements)
        assertEquals(listOf("12.0 V", "30 Minutes"), listOf(data.ambVoltageLow, data.ambVoltageExpired))
    }
}
