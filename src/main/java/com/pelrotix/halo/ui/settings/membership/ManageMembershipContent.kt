/*
 * Composable that draws CancelMembershipScreen from the current state, wiring back,
 * return-to-memberships and cancel-subscription handlers that all hold the same fragment.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.membership.CancelMembershipScreen
import app.subscription.ManageMembershipState

@Composable
internal fun ManageMembershipContent(
  state: State<ManageMembershipState>,
  fragment: ManageMembershipFragment
) {
    // Reading state.value here subscribes this composable, so it recomposes whenever the state
    // changes.
    CancelMembershipScreen(
        state.value,
        ManageMembershipBackAction(fragment),
        ManageMembershipReturnToMembershipsAction(fragment),
        CancelSubscriptionAction(fragment)
    )
}
