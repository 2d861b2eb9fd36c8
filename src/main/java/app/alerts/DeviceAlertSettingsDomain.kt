/*
 * Alert settings for one device: ordering, alert flag and optional registration.
 */
package app.alerts

data class DeviceAlertSettingsDomain(
    val id: String,
    val displayOrder: Float,
    val alerted: Boolean,
    val registration: RegistrationDomain?,
)
