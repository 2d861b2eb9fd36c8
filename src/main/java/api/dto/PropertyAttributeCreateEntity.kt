/*
 * Gson request body that creates a property attribute from a key-value pair.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyAttributeCreateEntity(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
