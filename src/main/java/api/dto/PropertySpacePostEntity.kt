/*
 * Gson request body creating a space: required nickname, optional display order.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertySpacePostEntity(
    @SerializedName("nickname") val nickname: String,
    @SerializedName("display_order") val displayOrder: Float?
)
