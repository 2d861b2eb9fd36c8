/*
 * Opens the transactions list for the subscription held in the payment view model's current state.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.core.os.bundleOf
import com.pelrotix.halo.R
import app.subscription.MembershipPaymentState

internal class MembershipPaymentOpenTransactionsList(
  private val fragment: MembershipPaymentDetailsFragment
) : () -> Unit {
    override fun invoke() {
        val state = fragment.viewModel.state.value as MembershipPaymentState
        val subscription = state.subscription
        // With no subscription in the state there is no navigation; otherwise only its id is
        // passed, under the SUBSCRIPTION_ID key.
        if (subscription != null) {
            fragment.navigator.navigate(
                R.id.action_membershipPaymentDetailsFragment_to_transactionsListFragment,
                bundleOf("SUBSCRIPTION_ID" to subscription.id), null
            )
        }
    }
}
