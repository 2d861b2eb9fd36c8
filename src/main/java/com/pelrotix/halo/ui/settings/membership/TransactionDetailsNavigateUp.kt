/*
 * Back handler for transaction details that reads the fragment's lazy navigator, initialising it
 * if needed, and navigates up.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.navigation.NavController

internal class TransactionDetailsNavigateUp(
  private val fragment: TransactionDetailsFragment
) : () -> Unit {
    override fun invoke() {
        ((fragment.navigatorDelegate as Lazy<*>).value as NavController).navigateUp()
    }
}
