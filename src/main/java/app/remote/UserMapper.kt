/*
 * Converts an invitation through toRatedProfile. The result type is nullable, so any single
 * invitation may map to null.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import app.alerts.UserInvitationDomain
import mapper.toRatedProfile

object UserMapper : (PropertyInvitationEntity) -> UserInvitationDomain? {
    override fun invoke(invitation: PropertyInvitationEntity) = invitation.toRatedProfile()
}
