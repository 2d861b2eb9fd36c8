/*
 * A predicate that accepts an invitation only when its status id equals the originating or
 * accepted status id; any other status is rejected.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import app.model3.InvitationStatus2

object PendingInvitationFilter : (PropertyInvitationEntity) -> Boolean {
    override fun invoke(invitation: PropertyInvitationEntity): Boolean {
        val status = invitation.invitationStatus.id
        return status == InvitationStatus2.INVITATION_ORIGINATING.id
                || status == InvitationStatus2.INVITATION_ACCEPTED.id
    }
}
