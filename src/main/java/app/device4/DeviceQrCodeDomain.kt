/*
 * Groups a device's id, identifier, label number and optional registration variant with a nested
 * Content that holds network, credential and hardware values.
 */
package app.device4

import device.domain.DeviceCompleteDomain.RegistrationVariant

data class DeviceQrCodeDomain(

    val content: Content,
    val id: String,
    val identifier: String,
    val labelNumber: String,
    val variant: RegistrationVariant?

) {

    data class Content(
        val adminPassword: String,
        val iccid: String,
        val imei: String,
        val macAddress: String,
        val networkPassword: String,
        val oemPassword: String,
        val ssid: String
    )
}
