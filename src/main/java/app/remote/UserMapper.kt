package app.remote

import api.dto.PropertyInvitationEntity
import mapper.toRatedProfile

/**
 * Returns Any, so callers must cast what toRatedProfile produces.
 */
object UserMapper : (PropertyInvitationEntity) -> Any {
    override fun invoke(invitation: PropertyInvitationEntity) = invitation.toRatedProfile()
}
