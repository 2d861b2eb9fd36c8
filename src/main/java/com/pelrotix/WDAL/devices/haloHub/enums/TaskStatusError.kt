/*
 * Error codes for a connection task: zero means no error, and each failure has its own negative
 * code, mostly in steps of 100.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class TaskStatusError(val value: Int) {
    NO_ERROR(0),
    UNKNOWN_ADDRESS(-1),
    CONNECT_COMMAND_FAILED(-100),
    TIMEOUT_WAITING_CONNECTION(-200),
    ERROR_TRYING_CONNECT(-300),
    TIMEOUT_SERVICE_DISCOVERY(-400),
    ERROR_DISCOVER_SERVICES(-500),
    DEVICE_NOT_HALO_SENSOR(-550),
    WRITE_REQUEST_ERROR_ENABLE_NOTIFICATIONS(-600),
    TIMEOUT_ENABLE_NOTIFICATIONS(-700),
    GENERAL_ERROR_ENABLE_NOTIFICATIONS(-800),
    WRITE_REQUEST_ERROR_SENDING_DATA(-900),
    TIMEOUT_SENDING_DATA(-1000),
    GENERAL_ERROR_SENDING_DATA(-1100);

    companion object {

        /**
         * Matches only exact codes, so -150 or any positive code returns null instead of the
         * nearest error.
         */
        fun fromValue(value: Int): TaskStatusError? {
            return TaskStatusError.values().firstOrNull { it.value == value }
        }
    }
}
