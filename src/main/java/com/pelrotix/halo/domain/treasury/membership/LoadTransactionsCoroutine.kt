/*
 * Fills the transactions list state for a query: it marks loading while keeping the old sections,
 * loads the details for each id, drops nulls, then sorts the details and groups them into
 * sections.
 */
package com.pelrotix.halo.domain.treasury.membership

import kotlinx.coroutines.flow.update
import app.mapping5.ProductDetailMapper
import subscription.TransactionComparator
import app.subscription2.TransactionDetails
import java.util.Date

internal suspend fun TransactionsListViewModel.loadTransactions(query: String) {
    state.update { TransactionsListState(isLoading = true, sections = it.sections) }

    val listWrapper = repository.loadYearlyTotals(query, null)
    val ids = listWrapper.data?.data ?: listOf()
    val transactions = ids
        .mapNotNull { id -> repository.loadDepartment(id).data }
        .mapNotNull(ProductDetailMapper::toCompleteDetails)
        .sortedWith(TransactionComparator())

    // Groups by the exact createdAt millisecond, so only transactions with identical timestamps
    // share a section; groupBy keeps first-seen order, so sections follow the sorted order.
    val sections = transactions.groupBy<TransactionDetails, Date> { Date(it.createdAt.millis) }
        .map { (_, transactions) -> TransactionsListState.Section(transactions.first().createdAt, transactions) }

    state.update { TransactionsListState(isLoading = false, sections = sections) }
}
