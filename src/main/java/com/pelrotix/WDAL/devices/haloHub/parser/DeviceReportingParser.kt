/*
 * Decodes hub byte frames into typed results: sensor advertising payloads into BluetoothData, task
 * notifications into TaskStatusUpdate, config notifications into BluetoothConfig, and reporting
 * frames into a Triple of error, action and optional DeviceReportingResult. Each decoder reads
 * fixed byte offsets and routes integer reads through convertByteArrayToInt32 for unsigned values
 * and littleEndianConversion for signed ones. parse2ByteValue and parseConfigValue pick between
 * those two by the 0x8000 bit. getResult reads the action from byte 0 and hands only
 * result-bearing actions to parseReportingResult, which checks length and reads the rest. The
 * object keeps no state besides the log tag.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

import android.util.Log
import com.pelrotix.WDAL.devices.connect.response.BluetoothConfig
import com.pelrotix.WDAL.devices.connect.response.BluetoothData
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigResponseError
import com.pelrotix.WDAL.devices.haloHub.enums.ConfigResponseType
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceEventType
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceReportingAction
import com.pelrotix.WDAL.devices.haloHub.enums.DeviceType
import com.pelrotix.WDAL.devices.haloHub.enums.ReportingConnectionStatus
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusError
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusUpdate
import com.pelrotix.WDAL.devices.haloHub.enums.TaskStatusValue
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.models.DeviceReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import java.nio.ByteBuffer
import java.util.Locale

object DeviceReportingParser {

    private val TAG = DeviceReportingParser::class.java.simpleName

    /**
     * Left-pads up to four bytes to a big-endian Int. For longer arrays the buffer stays empty
     * and reading it throws.
     */
    private fun convertByteArrayToInt32(bytes: ByteArray): Int {
        var padded = byteArrayOf()
        when (bytes.size) {
            0 -> padded += byteArrayOf(0, 0, 0, 0)
            1 -> padded += byteArrayOf(0, 0, 0, bytes[0])
            2 -> padded += byteArrayOf(0, 0, bytes[0], bytes[1])
            3 -> padded += byteArrayOf(0, bytes[0], bytes[1], bytes[2])
            4 -> padded += bytes
        }
        // ByteBuffer reads big-endian, so [0x01, 0x02] is padded to [0, 0, 1, 2] and gives 258. A
        // single byte such as 0xFF gives 255, because the padding zeros keep it unsigned, while a
        // full four-byte array can come out negative.
        return ByteBuffer.wrap(padded).int
    }

    /**
     * Used for actions whose frame carries nothing beyond the action byte, so both the error and
     * the result are null.
     */
    private fun getNonResultEvent(deviceReportingAction: DeviceReportingAction): Triple<PelrotixError?, DeviceReportingAction, DeviceReportingResult?> {
        return Triple(null, deviceReportingAction, null)
    }

    /**
     * Combines the bytes in reverse order; only the first byte is sign-extended, the others are read unsigned.
     */
    private fun littleEndianConversion(bytes: ByteArray): Int {
        val reversed = bytes.reversed()
        var result = 0
        for (i in reversed.indices) {
            // The last element of the reversed list is the original first byte, so the result is
            // the big-endian two's-complement value. For example, [0xFF, 0x38] reverses to [0x38,
            // 0xFF], giving 0x38 or (-1 shl 8) = -200. A lone 0x80 gives -128, and an empty array
            // gives 0.
            result = result or ((if (i == reversed.lastIndex) reversed[i].toInt() else reversed[i].toInt() and 0xFF) shl (i * 8))
        }
        return result
    }

    /***
     * Helper function to parse two bytes as a Double, considering signedness.
     *
     * When the high bit of the combined value is set, the bytes are read with [littleEndianConversion];
     * otherwise they are combined as an unsigned value. The result is divided by 10 when [divide] is set.
     *
     * @param byteH The high byte.
     * @param byteL The low byte.
     * @param divide Whether to divide the result by 10.
     *
     * @return The calculated Double value.
     */
    private fun parse2ByteValue(byteH: Byte, byteL: Byte, divide: Boolean = false): Double {
        val bytes = byteArrayOf(byteH, byteL)

        val divisor = if (divide) 10.0 else 1.0

        // The 0x8000 bit is the top bit of byteH, so both branches yield the signed 16-bit value.
        // 0x01 0x2C gives 300, or 30.0 with divide. 0xFF 0x38 takes the first branch and gives
        // -200, or -20.0 with divide.
        return if (convertByteArrayToInt32(bytes) and 0x8000 != 0) {
            littleEndianConversion(bytes)
        } else {
            val n1 = convertByteArrayToInt32(byteArrayOf(byteH)) shl 8
            val n2 = convertByteArrayToInt32(byteArrayOf(byteL))
            n1 + n2
        } / divisor
    }

    private fun parseConfigValue(bytes: ByteArray): Int {
        // For two bytes this is the signed 16-bit value. A single byte can never set 0x8000, so it
        // stays unsigned at 0–255. An empty array gives 0, and more than four bytes throw.
        return if (convertByteArrayToInt32(bytes) and 0x8000 == 0) {
            convertByteArrayToInt32(bytes)
        } else {
            littleEndianConversion(bytes)
        }
    }

    private fun parseMacAddress(slice: ByteArray): String {
        // Each byte is read unsigned and written as two uppercase hex digits with no separator, so
        // [0x0A, 0xFF] becomes 0AFF.
        return slice.joinToString(separator = "") {
            convertByteArrayToInt32(byteArrayOf(it)).toString(16).padStart(2, '0')
                .uppercase(Locale.ROOT)
        }
    }

    private fun parseDeviceType(byte: Byte): DeviceType? {
        // Byte.toInt sign-extends, so type bytes from 0x80 up reach fromValue as negative numbers.
        return DeviceType.fromValue(byte.toInt())
    }

    private fun parseAccelerometer(slice: ByteArray): String {
        // Needs at least six bytes; each axis is a signed 16-bit value printed as a Double, for
        // example X: 12.0.
        val x = parse2ByteValue(slice[0], slice[1])
        val y = parse2ByteValue(slice[2], slice[3])
        val z = parse2ByteValue(slice[4], slice[5])

        return "X: $x, Y: $y, Z: $z"
    }

    private fun parseTempSensorAdvertisingData(bytes: ByteArray): BluetoothData {
        // All four advertising decoders share this header layout. Byte 3 is the company id read
        // signed, bytes 4–9 are the MAC, and bytes 10–13 are a signed signal strength. Bytes 15
        // and 16 become eight-character binary strings. In the flags string, index 0 is the most
        // significant bit, so flags 0x20 gives 00100000 and a unit of 1 at index 2.
        val flags = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[16]))).padStart(8, '0')
        val signalStrength = convertByteArrayToInt32(bytes.slice(10..13).toByteArray()).toString()
        val macAddress = parseMacAddress(bytes.slice(4..9).toByteArray())
        val companyId = littleEndianConversion(byteArrayOf(bytes[3])).toString()
        val rssi = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[15]))).padStart(8, '0')
        val internalTempUnit = flags.substring(2, 3)

        // Byte 19 is the unsigned internal temperature, and bytes 17–18 hold the probe temperature
        // in tenths, so 0x00 0xFA gives 25.0. Byte 20 is the highest index read, which matches the
        // caller's size > 20 check.
        val internalTemp = convertByteArrayToInt32(byteArrayOf(bytes[19])).toString()
        val probeTemp = parse2ByteValue(bytes[17], bytes[18], true).toString()
        val batteryCharging = convertByteArrayToInt32(byteArrayOf(bytes[20])).toString()

        val tempBluetoothData: BluetoothData = BluetoothData(
            rssi = rssi,
            signalStrength = signalStrength,
            macAddress = macAddress,
            flags = flags,
            companyId = companyId,
            batteryCharging = batteryCharging,
            probeTemp = probeTemp,
            temp = probeTemp,
            internalTemp = internalTemp,
            internalTempUnit = internalTempUnit
        )

        return tempBluetoothData
    }

    private fun parseContactSensorAdvertisingData(bytes: ByteArray): BluetoothData {
        val flags = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[16]))).padStart(8, '0')
        val signalStrength = convertByteArrayToInt32(bytes.slice(10..13).toByteArray()).toString()
        val macAddress = parseMacAddress(bytes.slice(4..9).toByteArray())
        val companyId = littleEndianConversion(byteArrayOf(bytes[3])).toString()

        val rssi = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[15]))).padStart(8, '0')
        val internalTempUnit = flags.substring(2, 3)
        // Index 7 is the least significant flag bit; the same character fills both contactState
        // and contactCycleState.
        val contactState = flags.substring(7, 8)

        // Bytes 23–24 and 25–26 are signed temperatures with no scaling. Byte 27 is the highest
        // index read, which is why the caller requires more than 27 bytes.
        val efuseTemperature = parse2ByteValue(bytes[23], bytes[24]).toString()
        val probeTemperature = parse2ByteValue(bytes[25], bytes[26]).toString()
        val acceleration = parseAccelerometer(bytes.slice(17..22).toByteArray())
        val batteryCharging = convertByteArrayToInt32(byteArrayOf(bytes[27])).toString()

        val contactBluetoothData: BluetoothData = BluetoothData(
            rssi = rssi,
            signalStrength = signalStrength,
            macAddress = macAddress,
            flags = flags,
            companyId = companyId,
            batteryCharging = batteryCharging,
            internalTempUnit = internalTempUnit,
            contactState = contactState,
            contactCycleState = contactState,
            efuseTemperature = efuseTemperature,
            probeTemperature = probeTemperature,
            acceleration = acceleration
        )

        return contactBluetoothData
    }

    private fun parseMotionSensorAdvertisingData(bytes: ByteArray): BluetoothData {
        val flags = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[16]))).padStart(8, '0')
        val signalStrength = convertByteArrayToInt32(bytes.slice(10..13).toByteArray()).toString()
        val macAddress = parseMacAddress(bytes.slice(4..9).toByteArray())
        val companyId = littleEndianConversion(byteArrayOf(bytes[3])).toString()

        val rssi = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[15]))).padStart(8, '0')
        val internalTempUnit = flags.substring(2, 3)
        val tempProbeTempUnit = flags.substring(7, 8)

        val batteryLevel = parse2ByteValue(bytes[17], bytes[18]).toString()
        // A single byte never sets the 0x8000 bit, so sensitivity is unsigned, from 0 to 255.
        val strength = parseConfigValue(bytes.slice(19..19).toByteArray()).toString()
        val acceleration = parseAccelerometer(bytes.slice(20..25).toByteArray())
        // Byte 26 is the highest index read, which matches the caller's size > 26 check.
        val batteryCharging = convertByteArrayToInt32(byteArrayOf(bytes[26])).toString()

        val motionBluetoothData: BluetoothData = BluetoothData(
            rssi = rssi,
            signalStrength = signalStrength,
            macAddress = macAddress,
            flags = flags,
            companyId = companyId,
            batteryCharging = batteryCharging,
            internalTempUnit = internalTempUnit,
            motionSensitivity = strength,
            batteryLevel = batteryLevel,
            acceleration = acceleration,
            tempProbeTempUnit = tempProbeTempUnit
        )

        return motionBluetoothData
    }

    private fun parseLeakSensorAdvertisingData(bytes: ByteArray): BluetoothData {
        val flags = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[16]))).padStart(8, '0')
        val signalStrength = convertByteArrayToInt32(bytes.slice(10..13).toByteArray()).toString()
        val macAddress = parseMacAddress(bytes.slice(4..9).toByteArray())
        val companyId = littleEndianConversion(byteArrayOf(bytes[3])).toString()

        val rssi = Integer.toBinaryString(convertByteArrayToInt32(byteArrayOf(bytes[15]))).padStart(8, '0')
        val internalTempUnit = flags.substring(2, 3)

        // Index 4 of the flags string is bit 3 of the flags byte.
        val orientationDetected = flags.substring(4, 5)

        val acceleration = parseAccelerometer(bytes.slice(17..22).toByteArray())
        // Bytes 23–25 are skipped; byte 26 is the highest index read.
        val batteryCharging = convertByteArrayToInt32(byteArrayOf(bytes[26])).toString()

        val leakBluetoothData: BluetoothData = BluetoothData(
            rssi = rssi,
            signalStrength = signalStrength,
            macAddress = macAddress,
            flags = flags,
            companyId = companyId,
            batteryCharging = batteryCharging,
            internalTempUnit = internalTempUnit,
            orientationDetected = orientationDetected,
            acceleration = acceleration
        )

        return leakBluetoothData
    }

    fun parseDeviceEventType(byte: Byte): DeviceEventType? {
        // The byte is sign-extended before lookup, and an unknown value comes back as null rather
        // than being thrown.
        val eventType = DeviceEventType.fromValue(byte.toInt())

        return eventType
    }

    fun parseSensorAdvertisingData(
        bytes: ByteArray
    ): BluetoothData? {
        // Byte 2 carries the device type, so frames of two bytes or fewer cannot be classified.
        if (bytes.size <= 2) return null

        val type = parseDeviceType(bytes[2])

        // Returns null for an unknown type byte, or when a frame is too short for that type's
        // highest offset. Every non-null result gets sensorDeviceID set to the same string as its
        // MAC address.
        return when (type) {
            null -> null
            DeviceType.TEMP -> if (bytes.size > 20) parseTempSensorAdvertisingData(bytes) else null
            DeviceType.CONTACT -> if (bytes.size > 27) parseContactSensorAdvertisingData(bytes) else null
            DeviceType.MOTION -> if (bytes.size > 26) parseMotionSensorAdvertisingData(bytes) else null
            DeviceType.LEAK -> if (bytes.size > 26) parseLeakSensorAdvertisingData(bytes) else null
        }?.let { it.copy(sensorDeviceID = it.macAddress) }
    }

    fun parseSensorTaskUpdate(
        bytes: ByteArray
    ): TaskStatusUpdate {
        // No length check is made: fewer than nine bytes makes a slice throw
        // IndexOutOfBoundsException. Every byte from 9 on forms a signed error code. A nine-byte
        // frame leaves that slice empty, so the error looked up is 0.
        val macAddr = parseMacAddress(bytes.slice(2..7).toByteArray())
        val taskValue = TaskStatusValue.fromValue(convertByteArrayToInt32(bytes.slice(8..8).toByteArray()))
        val taskError = TaskStatusError.fromValue(littleEndianConversion(bytes.slice(9..<bytes.size).toByteArray()))
        val taskUpdateItem: TaskStatusUpdate = TaskStatusUpdate(
            macAddress = macAddr,
            error = taskError,
            status = taskValue
        )

        return taskUpdateItem
    }

    fun parseSensorConfigData(
        bytes: ByteArray
    ): BluetoothConfig {
        // Needs at least 16 bytes, or the slice at 14..15 throws. Bytes 8, 12, 13 and 16 are never
        // read, and byte 9 is the unsigned response type.
        val macAddr = parseMacAddress(bytes.slice(2..7).toByteArray())
        // The config id is unsigned, 0–65535, while the status at bytes 14–15 is negative when
        // its top bit is set.
        val errorCode = convertByteArrayToInt32(bytes.slice(10..11).toByteArray()).toString()
        val configType = ConfigResponseType.fromValue(
                convertByteArrayToInt32(bytes.slice(9..9).toByteArray())
        )
        val statusError = ConfigResponseError.fromValue(
                parseConfigValue(bytes.slice(14..15).toByteArray())
        )
        // Every byte from 17 on is the value. A 16- or 17-byte frame gives an empty slice and a
        // value of 0, two bytes give a signed 16-bit value, and more than four bytes throw.
        val configUpdate = parseConfigValue(
            bytes.slice(17..bytes.size-1).toByteArray()
        )
        val configItem: BluetoothConfig = BluetoothConfig(
            value = configUpdate,
            macAddress = macAddr,
            responseType = configType,
            error = statusError,
            id = errorCode
        )

        return configItem
    }

    @Throws(PelrotixException::class)
    private fun parseReportingAction(byte: Byte): DeviceReportingAction {
        // An unknown action throws INVALID_REPORTING_ACTION instead of yielding null, so callers
        // always get a non-null action.
        val action = DeviceReportingAction.fromValue(byte.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_REPORTING_ACTION)

        return action
    }

    @Throws(PelrotixException::class)
    fun parseReportingConnectionStatus(byte: Byte): ReportingConnectionStatus {
        // An unknown value throws INVALID_REPORTING_CONNECTION_STATUS; parseReportingResult passes
        // the frame's last byte.
        val status =
                ReportingConnectionStatus.fromValue(byte.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_REPORTING_CONNECTION_STATUS)

        return status
    }

    @Throws(PelrotixException::class)
    private fun parseReportingResult(bytes: ByteArray): Triple<PelrotixError?, DeviceReportingAction, DeviceReportingResult?> {
        // getResult only rejects empty frames, so this is the length gate for result-bearing
        // actions.
        if (bytes.size < 9) throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)

        // Byte 1 is the provisioning interface, bytes 2–3 the error, the name and address start at
        // offset 4, and the final byte is the connection status.
        val action = parseReportingAction(bytes[0])

        try {
            // The address slice is located after the name, so the name slice must be computed
            // first and its size passed on.
            val deviceNameSlice = ScanEventParser.getDeviceNameSlice(bytes, 4)

            val addressSlice =
                    ScanEventParser.getDeviceAddressSlice(bytes, 4, deviceNameSlice.size)

            val provisioningInterface = ScanReportingCharParser.parseProvisioningInterface(bytes[1])

            val error = ScanReportingCharParser.parseError(bytes.sliceArray(2..3))

            val deviceName = ScanReportingCharParser.parseDeviceName(deviceNameSlice)

            val address = ScanReportingCharParser.parseDeviceAddress(addressSlice)

            val connectionStatus = parseReportingConnectionStatus(bytes[bytes.size-1])

            // The fourth argument is always 0. The error is also placed in the Triple's first
            // slot.
            val result = DeviceReportingResult(
                action,
                provisioningInterface,
                error,
                0,
                deviceName,
                address,
                connectionStatus
            )

            return Triple(
                error,
                action,
                result
            )
        } catch (e: PelrotixException) {
            // Only PelrotixException is logged here; it is rethrown unchanged, and getResult logs
            // it again. Other exceptions pass through unlogged.
            Log.e(TAG, e.message ?: "No error message was found")

            throw e
        }
    }

    @Throws(PelrotixException::class)
    fun getResult(bytes: ByteArray): Triple<PelrotixError?, DeviceReportingAction, DeviceReportingResult?> {
        // Query acknowledgement actions need nothing beyond byte 0, so only emptiness is checked
        // here.
        if (bytes.isEmpty()) throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)

        try {
            val reportingAction = parseReportingAction(bytes[0])

            // This when has no else branch, so a new DeviceReportingAction value must be added to
            // one of these groups.
            return when (reportingAction) {
                DeviceReportingAction.QUERY_ACCEPTED,
                DeviceReportingAction.QUERY_REFUSED,
                DeviceReportingAction.QUERY_COMPLETE -> {
                    getNonResultEvent(reportingAction)
                }
                DeviceReportingAction.QUERY_RESULT,
                DeviceReportingAction.DEVICE_REMOVED,
                DeviceReportingAction.FAILED_TO_REMOVE_DEVICE -> {
                    parseReportingResult(bytes)
                }
            }
        } catch (e: PelrotixException) {
            // Each PelrotixException is logged and rethrown unchanged, so callers still receive
            // the original HaloHubError.
            Log.e(TAG, e.message ?: "No error message found")

            throw e
        }
    }

}
