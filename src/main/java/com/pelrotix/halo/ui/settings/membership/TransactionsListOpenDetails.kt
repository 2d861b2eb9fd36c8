/*
 * Order-click handler that opens the details screen for the clicked transaction.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import app.subscription2.TransactionDetails
import com.pelrotix.halo.R

internal class TransactionsListOpenDetails(
  private val fragment: TransactionsListFragment
) : (TransactionDetails) -> Unit {
    override fun invoke(transactionDetails: TransactionDetails) {
        // bundleOf accepts the object only if TransactionDetails is Parcelable or Serializable and
        // throws otherwise. The key is the same TRANSACTIONS_DETAILS that the payment screen uses.
        val arguments = bundleOf("TRANSACTIONS_DETAILS" to transactionDetails)
        ((fragment.navController as Lazy<*>).value as NavController).navigate(
            R.id.action_transactionsListFragment_to_transactionDetailsFragment,
            arguments, null
        )
    }
}
