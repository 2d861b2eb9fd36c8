package app.remote

import api.dto.PropertyInvitationEntity
import app.alerts.GetUserInvitationDomain
import ug.toUserDomain
import mapper.toInvitation
import mapper.toProfile

/**
 * Copies id, owner, default and displayOrder unchanged. Status is always converted, while
 * property and user stay null when absent.
 */
object ItemsMapper : (PropertyInvitationEntity) -> GetUserInvitationDomain {
    override fun invoke(invitation: PropertyInvitationEntity): GetUserInvitationDomain {
        return GetUserInvitationDomain(
            id = invitation.id,
            owner = invitation.owner,
            default = invitation.default,
            displayOrder = invitation.displayOrder,
            invitationStatus = invitation.invitationStatus.toInvitation(),
            property = invitation.property?.toProfile(),
            user = invitation.user?.toUserDomain()
        )
    }
}
