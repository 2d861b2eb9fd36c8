/*
 * Details screen state: loading flag, requested action (GET by default), loaded category and
 * family name, empty until loaded.
 */
package app.subscription

import app.subscription2.Category
import app.ui.membership.MembershipAction

data class SubscriptionDetailsState(
    val isLoading: Boolean = false,
    val detailsType: MembershipAction = MembershipAction.GET,
    val subscriptionCategory: Category? = null,
    val subscriptionFamily: String = "",
)
