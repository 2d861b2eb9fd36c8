/*
 * Opens transaction details from the payment screen, taking the transaction from the view model's
 * current state rather than from a parameter.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import app.subscription.MembershipPaymentState

internal class MembershipPaymentOpenTransaction(
  private val fragment: MembershipPaymentDetailsFragment
) : () -> Unit {
    override fun invoke() {
        val transactionDetails = (fragment.viewModel.state.value as MembershipPaymentState).transactionDetails
        // If the state holds no transaction details, the click does nothing.
        if (transactionDetails != null) {
            // TRANSACTIONS_DETAILS is the same key TransactionsListOpenDetails uses, so the
            // details screen receives its argument the same way from either screen.
            val bundle = bundleOf("TRANSACTIONS_DETAILS" to transactionDetails)

            fragment.navigator.navigate(
                R.id.action_membershipPaymentDetailsFragment_to_transactionDetailsFragment,
                bundle, null
            )
        }
    }
}
