/*
 * Plan-deselect callback that forwards the category to navigateToSubscriptionDetails with false;
 * the select callback is identical but passes true.
 */
package com.pelrotix.halo.ui.settings.membership

import app.subscription2.Category

internal class MembershipLevelDetailsDeselectPlan(
  private val fragment: MembershipLevelDetailsFragment
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        MembershipLevelDetailsFragment.navigateToSubscriptionDetails(
            fragment,
            category,
            false
        )
    }
}
