/*
 * Gson model of the reply to a registration create, returning id, identifier, nickname and an
 * integer display order.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyCreateRegistrationResponseEntity(
    @SerializedName("id") val id: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("display_order") val displayOrder: Int
)
