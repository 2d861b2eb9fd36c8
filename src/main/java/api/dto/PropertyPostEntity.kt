/*
 * Gson request body for creating a property: required type id and nickname, with display order and
 * details optional.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyPostEntity(
    @SerializedName("property_type_id") val propertyTypeId: Int,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("display_order") val displayOrder: Float?,
    @SerializedName("details") val details: String?,
)
