/*
 * Configuration record with timestamps and an identifier; type and payload reuse
 * AddConfigToThing's JSON keys, and every field defaults to null.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class UserConfigData(
    @SerializedName("000105") val generatedTimestamp: String? = null,
    @SerializedName("000109") val modifiedTimestamp: String? = null,

    @SerializedName("000102") val identifier: String? = null,
    @SerializedName("002903") val configurationType: String? = null,
    @SerializedName("000116") val payload: ConfigDataPayload? = null
)
