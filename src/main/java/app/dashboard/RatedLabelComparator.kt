/*
 * Sorts invitations by ascending displayOrder: 3 against 5 gives -2, so the first sorts earlier.
 * Equal orders fall back to propertyName.
 */
package app.dashboard

import app.alerts.UserInvitationDomain
import java.util.Comparator

class RatedLabelComparator : Comparator<UserInvitationDomain> {
    override fun compare(first: UserInvitationDomain, second: UserInvitationDomain): Int =
        if (first.displayOrder == second.displayOrder) {
            first.propertyName.compareTo(second.propertyName)
        } else {
            (first.displayOrder - second.displayOrder).toInt()
        }
}
