/*
 * Task progress stages: the codes 0 to 4 follow the connection steps in order, then the codes jump
 * to 10 for DONE and 255 for ERROR.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

enum class TaskStatusValue(val value: Int) {
    DISCONNECTED(0),
    CONNECTING(1),
    DISCOVERING_GATT(2),
    ENABLING_NOTIFICATIONS(3),
    SENDING_DATA(4),
    DONE(10),
    ERROR(255);

    companion object {

        /**
         * The codes 5 to 9 return null.
         */
        fun fromValue(value: Int): TaskStatusValue? {
            return TaskStatusValue.values().firstOrNull { it.value == value }
        }
    }
}
