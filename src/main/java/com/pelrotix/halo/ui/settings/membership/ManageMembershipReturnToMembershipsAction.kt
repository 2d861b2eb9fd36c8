package com.pelrotix.halo.ui.settings.membership

import com.pelrotix.halo.R

/**
 * Pops up to and including membershipsFragment, leaving the screen that preceded the memberships
 * list.
 */
internal class ManageMembershipReturnToMembershipsAction(private val fragment: ManageMembershipFragment) :
    () -> Unit {

    override operator fun invoke() {
        with(fragment) {
            navController.popBackStack(R.id.membershipsFragment, true)
        }
    }

}
