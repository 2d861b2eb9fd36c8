/*
 * Gson-serialized request body for a property invitation: owner and default flags, plus optional
 * enforcement and expiry strings.
 */
package api.dto

import com.google.gson.annotations.SerializedName

data class PropertyInvitationPostEntity(
    @SerializedName("owner") val isOwner: Boolean,
    @SerializedName("default") val isDefault: Boolean = false,
    @SerializedName("enforced_at") val enforcedAt: String?,
    @SerializedName("expires_at") val expiresAt: String?,
)
