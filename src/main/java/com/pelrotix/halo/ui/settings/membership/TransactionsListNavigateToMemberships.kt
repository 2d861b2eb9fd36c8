/*
 * Close handler for the transactions list that pops the back stack up to and including
 * membershipsFragment.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.navigation.NavController
import com.pelrotix.halo.R

internal class TransactionsListNavigateToMemberships(
  private val fragment: TransactionsListFragment
) : () -> Unit {
    override fun invoke() {
        // Property delegation reads the fragment's navController delegate only when this handler
        // runs.
        val navController by fragment.navController
        (navController as NavController).popBackStack(
            R.id.membershipsFragment,
            true
        )
    }
}
