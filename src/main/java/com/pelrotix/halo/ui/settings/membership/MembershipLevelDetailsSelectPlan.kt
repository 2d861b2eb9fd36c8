/*
 * Plan-select callback that forwards the chosen category to navigateToSubscriptionDetails with
 * true; only this flag differs from the deselect callback.
 */
package com.pelrotix.halo.ui.settings.membership

import app.subscription2.Category

internal class MembershipLevelDetailsSelectPlan(
  private val fragment: MembershipLevelDetailsFragment
) : (Category) -> Unit {
    override fun invoke(category: Category) {
        MembershipLevelDetailsFragment.navigateToSubscriptionDetails(
            fragment,
            category,
            true
        )
    }
}
