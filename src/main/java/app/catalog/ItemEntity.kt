/*
 * Holds one catalog item that Gson builds from JSON: its id, identifier, version and display text,
 * plus five boolean flags whose snake_case JSON keys map to camelCase properties.
 */
package app.catalog

import com.google.gson.annotations.SerializedName

data class ItemEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("version")
    val version: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("qualifier")
    val qualifier: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("is_id_filed")
    val isIdField: Boolean,
    @SerializedName("is_shadow_updated")
    val isShadowUpdated: Boolean,
    @SerializedName("is_privacy_covered")
    val isPrivacyCovered: Boolean,
    @SerializedName("is_stored")
    val isStored: Boolean,
    @SerializedName("is_monitored")
    val isMonitored: Boolean
)
