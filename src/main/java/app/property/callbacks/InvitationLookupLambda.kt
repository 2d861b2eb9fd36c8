/*
 * Removes the invitation's user from the fragment's property through the member view model, and
 * hands back whatever removeMember returns to the caller.
 */
package app.property.callbacks

import app.model3.PropertyInvitation
import com.pelrotix.halo.ui.property.PropertyMemberFragment

class InvitationLookupLambda(val invitation: PropertyInvitation, val fragment: PropertyMemberFragment) : () -> Any? {
    override fun invoke(): Any? {
        val userId = invitation.userId
        return fragment.viewModel.removeMember(userId, fragment.propertyId)
    }
}
