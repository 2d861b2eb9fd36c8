/*
 * Update body carrying only a payload, under AddConfigToThing's payload key.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class UserConfigUpdateAdminPassword(
    @SerializedName("000116") val payload: ConfigDataPayload?
)
