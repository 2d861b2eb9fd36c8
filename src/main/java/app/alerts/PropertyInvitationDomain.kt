/*
 * Property invitation: owner and default flags, status, required user, and optional enforce and
 * expiry strings.
 */
package app.alerts

import user.UserDomain

data class PropertyInvitationDomain(
    val id: String,
    val owner: Boolean,
    val default: Boolean,
    val enforcedAt: String?,
    val expiresAt: String?,
    val invitationStatus: InvitationStatusDomain,
    val user: UserDomain,
)
