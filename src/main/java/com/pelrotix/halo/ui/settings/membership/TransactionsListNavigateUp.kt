/*
 * Back handler for the transactions list that resolves the navController through delegation and
 * navigates up one destination.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.navigation.NavController

internal class TransactionsListNavigateUp(
  private val fragment: TransactionsListFragment
) : () -> Unit {
    override fun invoke() {
        val navController by fragment.navController
        (navController as NavController).navigateUp()
    }
}
