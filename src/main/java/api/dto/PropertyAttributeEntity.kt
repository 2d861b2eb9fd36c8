/*
 * Gson model of a stored property attribute, holding its id plus key and value.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyAttributeEntity(
    @SerializedName("id") val id: String,
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
