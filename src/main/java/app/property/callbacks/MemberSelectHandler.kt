/*
 * Decides whether tapping a property member opens that member's detail screen. If so, it navigates
 * there with the property and member identifiers plus two flags about the current user. The tap is
 * allowed for an owner, for a member whose invitation is originating, or for users tapping
 * themselves. Any other tap does nothing.
 */
package app.property.callbacks

import androidx.core.os.bundleOf
import app.model3.InvitationStatus2
import app.model3.PropertyInvitation
import app.property.tasks.currentUser
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.property.PropertySettingsFragment

class MemberSelectHandler(
    private val fragment: PropertySettingsFragment,
) : (PropertyInvitation) -> Unit {
    override fun invoke(propertyMember: PropertyInvitation) {
        // Both flags read the current user's memberDetails and fall back to false while that value
        // is null.
        val isOwner = fragment.membersViewModel.memberDetails.value?.isOwner ?: false
        val isOriginating = fragment.membersViewModel.memberDetails.value?.invitationStatusType == InvitationStatus2.INVITATION_ORIGINATING
        if (isOwner ||
            propertyMember.invitationStatusType == InvitationStatus2.INVITATION_ORIGINATING ||
            propertyMember.userId == fragment.membersViewModel.authStorage.currentUser().id
        ) {
            val bundle =
                bundleOf(
                    "PROPERTY_ID" to fragment.propertyId,
                    "PROPERTY_NAME" to fragment.propertyName,
                    "MEMBER_ID" to propertyMember.id,
                    "IS_OWNER" to isOwner,
                    "IS_ORIGINATING" to isOriginating,
                )
            fragment.membersRequested = false
            fragment.mediaHelper.navigate(
                R.id.action_propertySettingsFragment_to_propertyMemberFragment,
                bundle,
                null,
            )
        }
    }
}
