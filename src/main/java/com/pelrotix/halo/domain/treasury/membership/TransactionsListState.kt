/*
 * Holds the transactions list screen's state: a loading flag and date-headed sections of
 * transaction details.
 */
package com.pelrotix.halo.domain.treasury.membership

import org.joda.time.DateTime
import app.subscription2.TransactionDetails

data class TransactionsListState(
    val isLoading: Boolean = false,
    val sections: List<Section> = listOf()
) {
    data class Section(val date: DateTime, val transactions: List<TransactionDetails>)
}
