/*
 * Pairs an invitation status with an optional property and an optional user that defaults to null.
 */
package app.model3

import user.UserDomain

data class GetUserInvitation(
    val invitationStatus: InvitationStatus,
    val property: Property?,
    val user: UserDomain? = null
) {
}
