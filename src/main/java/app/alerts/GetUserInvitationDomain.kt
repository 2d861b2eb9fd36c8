/*
 * A user's invitation: owner and default flags, status, and optional ordering, property and user.
 */
package app.alerts

import user.UserDomain

data class GetUserInvitationDomain(
    val id: String,
    val owner: Boolean,
    val default: Boolean,
    val displayOrder: Float?,
    val invitationStatus: InvitationStatusDomain,
    val property: PropertyDomain?,
    val user: UserDomain?,
)
