/*
 * Gson model of an invitation status, where the JSON keys "mutable" and "settable" map to
 * isMutable and isSettable.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class InvitationStatusEntity(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("mutable") val isMutable: Boolean,
    @SerializedName("settable") val isSettable: Boolean
)
