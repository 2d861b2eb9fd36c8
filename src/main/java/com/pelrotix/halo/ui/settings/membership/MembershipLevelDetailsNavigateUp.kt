/*
 * Back handler for the level details screen that casts the fragment's navController and calls
 * navigateUp.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.navigation.NavController

internal class MembershipLevelDetailsNavigateUp(
  private val fragment: MembershipLevelDetailsFragment
) : () -> Unit {
    override fun invoke() {
        (fragment.navController as NavController).navigateUp()
    }
}
