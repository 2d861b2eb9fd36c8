/*
 * Holds one device alert for display: its texts, HTML body, two time strings, a read flag and
 * integer icon values, with the priority icon optional.
 */
package device.alert

data class DeviceAlertNotification(
    val id: String,
    val title: String,
    val message: String,
    val time: String,
    val shortTime: String,
    val html: String,
    val wasRead: Boolean,
    val typeIcon: Int,
    val priorityIcon: Int?,
)
