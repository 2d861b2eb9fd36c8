/*
 * Holds one custom key/value attribute with id and timestamps, read by Gson from snake_case JSON
 * names.
 */
package app.attribute

import com.google.gson.annotations.SerializedName

data class CustomAttributeEntity(
    @SerializedName("id")
    val id: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String
)
