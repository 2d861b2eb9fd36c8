package com.pelrotix.halo.ui.settings.membership

import com.pelrotix.halo.R

/**
 * Pops up to and including membershipsFragment, so the subscription details and the memberships
 * list both leave the stack.
 */
internal class SubscriptionDetailsReturnToMembershipsAction(private val fragment: SubscriptionDetailsFragment) :
    () -> Unit {

    override operator fun invoke() {
        with(fragment) {
            navigatorDelegate.value.popBackStack(R.id.membershipsFragment, true)
        }
    }

}
