/*
 * Decodes the payload of the IoT connection-reporting characteristic into result models in two
 * layouts: a long form of at least five bytes and a BLE form of exactly four. Both paths check the
 * length first, then decode each field in byte order. The connection event uses this class's own
 * lookup, while the provisioning interface and result id go through ScanReportingCharParser. A
 * lookup that finds no match throws PelrotixException, which is logged and rethrown.
 */
package com.pelrotix.WDAL.devices.haloHub.parser

import android.util.Log

import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionErrorCode
import com.pelrotix.WDAL.devices.haloHub.enums.ConnectionEventType
import com.pelrotix.WDAL.devices.haloHub.enums.ProvisioningInterface
import com.pelrotix.WDAL.devices.haloHub.error.HaloHubError
import com.pelrotix.WDAL.devices.haloHub.error.ScanError
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingBLEResult
import com.pelrotix.WDAL.devices.haloHub.models.ConnectionReportingResult
import com.pelrotix.WDAL.devices.pelrotix.interfaces.CharacteristicParser
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import com.pelrotix.WDAL.logger.LoggerDataType
import com.pelrotix.WDAL.uuids.PelrotixUUIDs

/**
 * The constructor defaults tie the parser to the connection-reporting characteristic and the
 * provisioning logger service. Callers normally create it with no arguments.
 */
data class ConnectionReportingCharParser(
    override val characteristic: PelrotixUUIDs = PelrotixUUIDs.CHARACTERISTIC_IOT_CONNECTION_REPORTING,
    override val service: LoggerDataType = LoggerDataType.IOT_PROVISIONING_SERVICE
) : CharacteristicParser {

    /**
     * Parses result data from connection report (more than 4 bytes)
     * Format: [0]: connectionEvent, [1]: provisioningInterface, [2..3]: error, [4]: resultId
     */
    @Throws(PelrotixException::class)
    fun parseConnectionReportingResult(bytes: ByteArray): ConnectionReportingResult {
        // A payload of four bytes or fewer is rejected here, so a BLE-form payload never fits this
        // path. Only indices 0 to 4 are read, so any bytes after index 4 are ignored.
        if (bytes.size <= 4) throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)
        try {
            val connectionEvent = parseConnectionEvent(bytes[0])
            val provisioningInterface = ScanReportingCharParser.parseProvisioningInterface(bytes[1])
            // The error field spans two bytes and is decoded by the scan parser, so its type can
            // be null. This differs from the single-byte ConnectionErrorCode used in the BLE form.
            val error: ScanError? = ScanReportingCharParser.parseError(bytes.sliceArray(2..3))
            val scanId = ScanReportingCharParser.parseResultId(bytes[4])
            return ConnectionReportingResult(
                connectionEventType = connectionEvent,
                connectionInterface = provisioningInterface,
                error = error,
                resultId = scanId
            )
        } catch (e: PelrotixException) {
            // The exception is logged and rethrown unchanged, so callers still receive the same
            // PelrotixException. Other exception types pass through without being logged.
            e.message?.let { Log.e("ConnectionReportingCharParser", it) }
            throw e
        }
    }

    @Throws(PelrotixException::class)
    fun parseConnectionEvent(byte: Byte): ConnectionEventType {
        // byte.toInt() sign-extends, so a raw 0xFF reaches fromValue as -1, not 255.
        return ConnectionEventType.fromValue(byte.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_CONNECTION_EVENT)
    }

    @Throws(PelrotixException::class)
    fun parseError(byte: Byte): ConnectionErrorCode {
        // As with the event lookup, a byte with no matching ConnectionErrorCode raises a
        // PelrotixException rather than returning null.
        return ConnectionErrorCode.fromValue(byte.toInt()) ?: throw PelrotixException(HaloHubError.INVALID_CONNECTION_EVENT)
    }

    /**
     * Parses result data from connection report (exactly 4 bytes)
     * Format: [0]: connectionEvent, [1]: provisioningInterface, [2]: error, [3]: resultId
     */
    @Throws(PelrotixException::class)
    fun parseConnectionReportingBLEResult(bytes: ByteArray): ConnectionReportingBLEResult {
        // The length must be exactly four: three bytes or five bytes both throw before any field
        // is decoded.
        if (bytes.size != 4) throw PelrotixException(HaloHubError.INVALID_INITIAL_LENGTH)
        try {
            val connectionEvent = parseConnectionEvent(bytes[0])
            val provisioningInterface: ProvisioningInterface = ScanReportingCharParser.parseProvisioningInterface(bytes[1])
            // The one-byte error uses this class's parseError, so an unknown code aborts the whole
            // parse instead of yielding null.
            val error = parseError(bytes[2])
            val scanId = ScanReportingCharParser.parseResultId(bytes[3])
            return ConnectionReportingBLEResult(
                connectionEventType = connectionEvent,
                connectionInterface = provisioningInterface,
                error = error,
                resultId = scanId
            )
        } catch (e: PelrotixException) {
            e.message?.let { Log.e("ConnectionReportingCharParser", it) }
            throw e
        }
    }


}
