/*
 * Gson request body that updates an attribute by sending only its new value.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyAttributeUpdateEntity(
    @SerializedName("value") val value: String
)
