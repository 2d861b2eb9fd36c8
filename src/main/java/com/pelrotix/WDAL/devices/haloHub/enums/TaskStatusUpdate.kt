/*
 * Snapshot of a task's status keyed by MAC address, where each field defaults to null.
 */
package com.pelrotix.WDAL.devices.haloHub.enums

data class TaskStatusUpdate(
    val macAddress: String? = null,
    val error: TaskStatusError? = null,
    val status: TaskStatusValue? = null
)
