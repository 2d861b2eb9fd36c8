/*
 * Enumerates OTA update states, each with a text label, a stage number, a one-shot flag and an
 * optional wire byte. Success stages run from 0 to 7, failures are negative, and IDLE and
 * DOWNLOAD_CANCELLED share -1 with no byte.
 */
package com.pelrotix.WDAL.ota

enum class OTAUpdateState(
    val description: String,
    val stage: Int,
    val isOneShot: Boolean,
    val byte: Byte?
) {
    INSTALL_FAILED("Install Failed", -4, true, 11),
    VALIDATION_FAILED("Validation Failed", -3, true, 10),
    DOWNLOAD_FAILED("Download Failed", -2, true, 9),
    IDLE("Idle", -1, true, null),
    NA("Not Applicable", -5, true, 0),
    DOWNLOADING("Downloading", 0, false, 1),
    DOWNLOAD_VALIDATING("Validating Download", 1, false, 2),
    DOWNLOAD_VALIDATED("Download Validated", 2, true, 3),
    INSTALLING("Installing", 3, false, 4),
    INSTALL_VALIDATING("Validating Install", 4, false, 5),
    INSTALL_VALIDATED("Install Validated", 5, true, 6),
    REBOOTING("Rebooting", 6, false, 7),
    DEVICE_UPDATED("Device Updated", 7, true, 8),
    DOWNLOAD_CANCELLED("Download Cancelled", -1, true, null);

    /**
     * Scans entries in declaration order for stage plus one. For example, DOWNLOADING (0) gives
     * DOWNLOAD_VALIDATING (1), DOWNLOAD_FAILED (-2) gives IDLE rather than DOWNLOAD_CANCELLED, and
     * DEVICE_UPDATED (7) gives null.
     */
    val nextState: OTAUpdateState?
        get() {
            for (i in entries) {
                if (i.stage == this.stage + 1) {
                    return i
                }
            }
            return null
        }

    companion object {
        const val totalStages: Int = 8
        /**
         * The argument is a non-null Byte, so IDLE and DOWNLOAD_CANCELLED can never match. Bytes 0
         * to 11 each map to exactly one entry, and any other value gives null.
         */
        fun fromByte(byte: Byte): OTAUpdateState? {
            for (stage in entries) {
                if (stage.byte == byte) {
                    return stage
                }
            }
            return null
        }
    }
}
