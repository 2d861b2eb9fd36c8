/*
 * Composable for the order history screen, built from the current transactions list state.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelrotix.halo.domain.treasury.membership.TransactionsListState
import app.membership.OrderHistoryScreen

@Composable
internal fun TransactionsListContent(state: State<TransactionsListState>, fragment: TransactionsListFragment) {
    // onBack steps up one destination, onClose pops back past the memberships screen, and an order
    // click opens that transaction's details.
    OrderHistoryScreen(
        state = state.value,
        onOrderClick = TransactionsListOpenDetails(fragment),
        onBack = TransactionsListNavigateUp(fragment),
        onClose = TransactionsListNavigateToMemberships(fragment)
    )
}
