/*
 * Gson model of a parent device with id, identifier, nickname and float display order, plus a
 * nullable DeviceEntity.Variant.
 */
package api.dto

import tv.DeviceEntity
import com.google.gson.annotations.SerializedName

data class ParentEntity(
    @SerializedName("id") val id: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("variant") val variant: DeviceEntity.Variant?
)
