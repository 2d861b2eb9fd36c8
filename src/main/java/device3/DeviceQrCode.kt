/*
 * Groups a device's identifiers, label number and optional registration variant with a nested
 * Content of nullable credential and network fields. Both are immutable data classes with value
 * equality.
 */
package device3

import app.device.DeviceComplete

data class DeviceQrCode(
    val content: Content,
    val id: String,
    val identifier: String,
    val labelNumber: String,
    val variant: DeviceComplete.RegistrationVariant?
) {

    data class Content(
        val adminPassword: String?,
        val iccid: String?,
        val imei: String?,
        val macAddress: String?,
        val networkPassword: String?,
        val oemPassword: String?,
        val ssid: String?
    )
}
