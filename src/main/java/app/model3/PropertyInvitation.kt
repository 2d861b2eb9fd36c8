/*
 * A user's invitation to a property, with an owner flag and optional Joda enforcement and expiry
 * times.
 */
package app.model3

import org.joda.time.DateTime

data class PropertyInvitation(
    val id: String,
    val name: String?,
    val email: String?,
    val invitationStatusType: InvitationStatus2,
    val isOwner: Boolean,
    val enforcedAt: DateTime?,
    val expiresAt: DateTime?,
    val userId: String
) {
}
