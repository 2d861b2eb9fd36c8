/*
 * Gson model of a device alert setting: id, display order, alerted flag and an optional
 * registration.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class DeviceAlertSettingsEntity(
    @SerializedName("id") val id: String,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("alerted") val alerted: Boolean,
    @SerializedName("registration") val registration: RegistrationEntity?
)
