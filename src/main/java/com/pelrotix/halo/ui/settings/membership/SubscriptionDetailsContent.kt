/*
 * Composable that draws MembershipDetailsScreen from the current state and hands it back,
 * return-to-memberships and checkout handlers built around the same fragment.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.membership.MembershipDetailsScreen
import app.subscription.SubscriptionDetailsState

@Composable
internal fun SubscriptionDetailsContent(
  state: State<SubscriptionDetailsState>,
  fragment: SubscriptionDetailsFragment
) {
    // The checkout handler receives a nullable subscription type from the screen and ignores the
    // click when it is null.
    MembershipDetailsScreen(
        state.value,
        SubscriptionDetailsBackAction(fragment),
        SubscriptionDetailsReturnToMembershipsAction(fragment),
        SubscriptionDetailsCheckoutNavigation(fragment),
    )
}
