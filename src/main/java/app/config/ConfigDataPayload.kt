/*
 * Configuration values sent inside a payload; each field defaults to null.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class ConfigDataPayload(
    @SerializedName("002904") val adminPassword: String? = null,
    /** IP address. */
    @SerializedName("002905") val ip4Address: String? = null
)
