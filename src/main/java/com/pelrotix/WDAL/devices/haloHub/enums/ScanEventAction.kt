/*
 * Scan lifecycle events keyed by the codes 0 to 4, and fromValue returns null for any other code,
 * such as 5.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class ScanEventAction(val value: Int) {
    SCAN_STARTED(0),
    SCAN_STOPPED(1),
    SCAN_RESULT(2),
    SCAN_COMPLETED(3),
    SCAN_FAILED(4);

    companion object {

        fun fromValue(value: Int): ScanEventAction? {
            return ScanEventAction.values().firstOrNull { it.value == value }
        }
    }
}
