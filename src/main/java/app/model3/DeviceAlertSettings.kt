/*
 * Holds a device's alert flag, display order, and optional name and type.
 */
package app.model3

data class DeviceAlertSettings(
    val id: String,
    val displayOrder: Float,
    val alerted: Boolean,
    val deviceName: String?,
    val typeId: Int?
) {
}
