/*
 * Sorts properties by ascending displayOrder: 7 against 2 gives 5, so the first sorts later. Equal
 * orders fall back to nickname.
 */
package app.dashboard

import app.alerts.PropertyCreationDomain
import java.util.Comparator

class ScoredLabelComparator : Comparator<PropertyCreationDomain> {
    override fun compare(first: PropertyCreationDomain, second: PropertyCreationDomain): Int =
        if (first.displayOrder == second.displayOrder) {
            first.nickname.compareTo(second.nickname)
        } else {
            (first.displayOrder - second.displayOrder).toInt()
        }
}
