/*
 * Memberships state with a loading flag, the active membership and the available plans.
 */
package app.subscription

import app.billing3.Subscription
import app.subscription2.SubscriptionFamily

data class MembershipsState(
    val isLoading: Boolean = false,
    val activeMembership: Subscription? = null,
    val availablePlans: SubscriptionFamily? = null
)
