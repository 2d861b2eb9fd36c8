/*
 * Renders the memberships screen and turns its callbacks into navigation through the fragment's
 * navigator. The renewal, manage and subscription handlers read the view model's current state at
 * click time rather than the uiState parameter. They do nothing when the values they would pass on
 * are null.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.membership.showMembership
import app.subscription.MembershipsState
import app.ui.membership.MembershipAction
import com.pelrotix.halo.R

@Composable
fun MembershipsContentComposable(
    uiState: State<MembershipsState>,
    fragment: MembershipsFragment,
) {
    // Close pops up to and including membershipsFragment, so this screen is removed as well.
    showMembership(state = uiState.value, onBack = {
        fragment.navigator.popBackStack()
    }, onClose = {
        fragment.navigator.popBackStack(destinationId = R.id.membershipsFragment, inclusive = true)
    }, onRenewalClick = {
        fragment.viewModelLazy.uiState.value.activeMembership?.let {
            // Renewal hands over the whole active membership under SUBSCRIPTION, while the manage
            // handler below passes only its id.
            fragment.navigator.navigate(
                R.id.action_membershipsFragment_to_membershipPaymentDetailsFragment,
                bundleOf(
                    "SUBSCRIPTION" to it
                )
            )
        }
    }, onManageClick = {
        fragment.viewModelLazy.uiState.value.activeMembership?.id?.let {
            fragment.navigator.navigate(
                R.id.action_membershipsFragment_to_manageMembershipFragment,
                bundleOf(
                    "SUBSCRIPTION_ID" to it
                )
            )
        }
    }, onSubscriptionClick = {
        val state = fragment.viewModelLazy.uiState.value
        val cat = state.activeMembership?.type?.category?.slug
        if (cat != null) {
            // Both the active membership's category slug and the available plans must be non-null,
            // otherwise the tap is ignored.
            val fam = state.availablePlans
            if (fam != null) {
                fragment.navigator.navigate(
                    R.id.action_membershipsFragment_to_membershipLevelDetailsFragment,
                    bundleOf(
                        "ACTIVE_SUBSCRIPTION" to cat,
                        "SUBSCRIPTION_FAMILY" to fam,
                    )
                )
            }
        }
    }, onPlanClick = {
        val bundle = bundleOf(
            "CATEGORY_SLUG" to it.slug,
            "DETAILS_TYPE" to MembershipAction.GET,
        )
        // Only navigate while the memberships screen is still the current destination
        val destination = fragment.findNavController().currentDestination
        if (destination != null && destination.id == R.id.membershipsFragment) {
            // Navigation resolves this action from the current destination. Without the check
            // above, a repeated tap after the first navigation would request the action from the
            // details screen instead.
            fragment.navigator.navigate(
                R.id.action_membershipsFragment_to_subscriptionDetailsFragment,
                bundle
            )
        }
    })
}
