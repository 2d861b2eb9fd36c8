/*
 * Gson model of a user's invitation to a property, holding owner and default flags, timestamps
 * kept as raw strings, and its status.
 */
package api.dto

import app.user.UserEntity
import com.google.gson.annotations.SerializedName

/**
 * Display order, both timestamps, property and user are nullable, while invitation status is
 * declared non-null.
 */
data class PropertyInvitationEntity(
    @SerializedName("id") val id: String,
    @SerializedName("owner") val owner: Boolean,
    @SerializedName("default") val default: Boolean,
    @SerializedName("display_order") val displayOrder: Float?,
    @SerializedName("enforced_at") val enforcedAt: String?,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("invitation_status") val invitationStatus: InvitationStatusEntity,
    @SerializedName("property") val property: PropertyEntity?,
    @SerializedName("user") val user: UserEntity?
)
