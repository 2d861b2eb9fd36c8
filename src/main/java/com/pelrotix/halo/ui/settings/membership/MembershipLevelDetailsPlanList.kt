/*
 * Content of the level details screen, which renders the fragment's subscription family as levels,
 * with the active subscription slug and select/deselect callbacks.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.membership.renderLevels

@Composable
fun MembershipLevelDetailsPlanList(fragment: MembershipLevelDetailsFragment, insets: PaddingValues) {
    val subscriptionFamily = fragment.subscriptionFamily
    // With a null family nothing is drawn, so the scaffold content stays empty.
    if (subscriptionFamily != null) {
        val activeSubscriptionTypeSlug = fragment.activeSubscriptionTypeSlug
        val activeSubscription = activeSubscriptionTypeSlug
        // insets are the scaffold's inner padding, passed on so the list is laid out clear of the
        // top bar.
        renderLevels(activeSubscription,
            subscriptionFamily, insets,
            MembershipLevelDetailsSelectPlan(fragment),
            MembershipLevelDetailsDeselectPlan(fragment),
        )
    }
}
