/*
 * Close-button handler that pops the back stack back to the memberships destination.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.navigation.NavController
import com.pelrotix.halo.R

internal class MembershipLevelDetailsNavigateToMemberships(
  private val fragment: MembershipLevelDetailsFragment
) : () -> Unit {
    override fun invoke() {
        // With inclusive set to true, membershipsFragment itself is popped too.
        fragment.navController.popBackStack(
            R.id.membershipsFragment,
            true
        )
    }
}
