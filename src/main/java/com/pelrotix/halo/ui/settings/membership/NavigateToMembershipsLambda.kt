/*
 * A callback that pops the back stack up to and including the memberships destination.
 */
package com.pelrotix.halo.ui.settings.membership

import com.pelrotix.halo.R

class NavigateToMembershipsLambda internal constructor(
    private val fragment: MembershipPaymentDetailsFragment
) : () -> Unit {

    override fun invoke() {
        fragment.navigator.popBackStack(R.id.membershipsFragment, true)
    }
}
