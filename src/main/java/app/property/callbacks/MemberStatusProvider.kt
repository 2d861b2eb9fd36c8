/*
 * Each invoke asks the view model to remove the member's userId from the fragment's property and
 * returns that result.
 */
package app.property.callbacks

import com.pelrotix.halo.ui.property.PropertyMemberFragment
import app.model3.PropertyInvitation

class MemberStatusProvider(
    private val member: PropertyInvitation,
    private val fragment: PropertyMemberFragment,
) : () -> Any? {
    override fun invoke(): Any? = fragment.viewModel.removeMember(member.userId, fragment.propertyId)
}
