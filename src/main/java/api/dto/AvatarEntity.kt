/*
 * Gson body carrying avatar content as a single string under "data".
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class AvatarEntity(
    @SerializedName("data") val data: String
)
