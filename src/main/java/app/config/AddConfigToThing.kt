/*
 * Gson request body pairing a configuration type with its payload.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class AddConfigToThing(
    @SerializedName("002903") val configurationType: String?,
    @SerializedName("000116") val payload: ConfigDataPayload?
)
