/*
 * Lists fixed failure messages for scan, connection, device-reporting and OTA parsing, result
 * casts and OTA command checks as PelrotixError entries. Unlike the code-based error enums, it has
 * no numeric value or fromValue lookup, so callers pick an entry by name rather than decoding it
 * from bytes.
 */
package com.pelrotix.WDAL.devices.haloHub.error

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

/**
 * Each entry exposes only its message through PelrotixError. Reordering entries changes their
 * ordinals but not their names or messages.
 */
enum class HaloHubError(override val message: String) : PelrotixError {
    INVALID_INTERFACE("Unable to parse interface. No valid Scan Interface was found"),
    INVALID_INITIAL_LENGTH("Unable to parse. Initial ByteArray size is too short"),
    INVALID_DEVICE_NAME_LENGTH("Unable to parse device name. Length of device name could not be determined"),
    INVALID_ADDRESS_NAME_LENGTH("Unable to parse device address. Length of address name could not be determined"),
    /**
     * The -127 to 127 range appears only in this text; nothing in this enum enforces it.
     */
    INVALID_SIGNAL_LEVEL("Unable to parse signal level. Value is not between -127 and 127"),
    INVALID_SECURITY_TYPE("Unable to parse security type. No valid ProvisioningSecurityType was found"),
    INVALID_SCAN_EVENT("Unable to parse scan event. No valid Scan Event was found"),
    INVALID_CONNECTION_EVENT("Unable to parse connection event. No valid Connection Event was found."),
    INVALID_SCAN_RESULT_CAST("Unable to cast scan result to requested IoT interface."),
    INVALID_REPORTING_ACTION("Unable to parse reporting action. No valid DeviceReportingAction was found"),
    INVALID_REPORTING_CONNECTION_STATUS("Unable to parse reporting connection status. No valid ReportingConnectionStatus was found"),
    INVALID_DEVICE_REPORTING_RESULT_CAST("Unable to cast device reporting result to requested IoT interface."),
    INVALID_OTA_EVENT("Unable to parse OTA event. No valid OTAEventType was found"),
    INVALID_OTA_REPORTING_RESULT_CAST("Unable to cast ota reporting result to valid OTAEventType."),
    INCORRECT_EVENT_FOUND_FOR_OTA_CHECK("Invalid OTAEventType found when checking if an OTA update was available"),
    /**
     * The message names the parameters the alternate start command needs: versionName, updateName
     * and hardware type.
     */
    ALTERNATE_START_UPDATE_COMMAND_REQUIRED("This device requires an alternate start update command with required parameters versionName, updateName, hardware type")
}
