package app.property.callbacks

import app.model3.PropertyInvitation
import com.pelrotix.halo.ui.property.PropertyMemberFragment

/**
 * Supplies the member lookup for the given user of the current property.
 */
class MemberListSource(
    private val user: PropertyInvitation,
    private val fragment: PropertyMemberFragment
) : Function0<Any?> {

    /**
     * The lookup uses the invitation's userId and the fragment's current propertyId, so it follows
     * the property shown at call time.
     */
    override fun invoke(): Any {
        return fragment.viewModel.removeMember(user.userId, fragment.propertyId)
    }
}
