/*
 * Lists the fixed failure reasons of the OTA code as PelrotixError values, so any entry can be
 * stored in OTAStatusSnapshot.error or passed wherever a PelrotixError is expected.
 */
package com.pelrotix.WDAL.ota

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixError

/**
 * Each message is exposed through PelrotixError.message, so rewording an entry changes the text
 * callers show or log.
 */
enum class OTAError(override val message: String) : PelrotixError {
    NOT_CONNECTED("Device is not currently connected."),
    /**
     * This one entry covers two cases, a timeout and no update being available, so callers cannot
     * tell those apart by the error alone.
     */
    NO_OTA_UPDATE_AVAILABLE("Timeout occurred. Unable to perform an OTA update. No update available."),
    REBOOT_NOT_DETECTED("Device failed to reboot itself before the timeout was reached."),
    RECONNECTION_TIMEOUT("Device timeout occurred when awaiting reconnection after re-discovery."),
    REBOOT_FAILURE("Device was unable to reboot after an OTA update."),
    OTA_UPDATE_IN_PROGRESS("Unable to perform action. Device is performing an OTA update."),
    /**
     * Every entry ending in _UNSUPPORTED reports an operation the device lacks rather than a
     * failure during the update, so a caller can treat these as permanent for that device instead
     * of retrying.
     */
    CANCEL_UPDATE_UNSUPPORTED("Device does not support stopping/cancelling an OTA process"),
    CHECK_UPDATE_UNSUPPORTED("Device does not support checking for a valid OTA update."),
    DOWNLOAD_STALLED("OTA download stalled, or is no longer reporting progress. Please reset your device."),
    CHECK_REBOOT_UNSUPPORTED("Device does not support checking for a reboot."),
    NO_VALID_UPDATE_STATE_FOUND("Unable to parse a valid OtaUpdateState"),
    RESUME_UPDATE_UNSUPPORTED("Device does not support resuming updates."),
    SUSPEND_UPDATE_UNSUPPORTED("Device does not support suspending updates."),
    GET_CURRENT_FIRMWARE_UNSUPPORTED("Device does not support querying current firmware."),
    GET_AVAILABLE_UPDATE_UNSUPPORTED("Device does not support getting the available OTA update"),
    UPDATE_FAILED("OTA update failed")
}
