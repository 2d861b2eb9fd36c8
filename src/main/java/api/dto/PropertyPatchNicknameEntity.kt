/*
 * Gson request body that patches a property's nickname as its one required field.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyPatchNicknameEntity(
    @SerializedName("nickname") val nickname: String,
)
