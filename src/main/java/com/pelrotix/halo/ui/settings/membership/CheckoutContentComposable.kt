/*
 * Renders the membership checkout screen and maps its callbacks onto the hosting fragment. Back
 * and close pop the navigator, pay submits through the fragment's view model, and the remaining
 * links open the payment-profile or policy screens.
 */
package com.pelrotix.halo.ui.settings.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.membership.showMembershipCheckout
import app.subscription.CheckoutState
import app.util2.showFormattedToast
import com.pelrotix.halo.R
import kotlinx.coroutines.launch

@Composable
fun CheckoutContentComposable(uiState: State<CheckoutState>, fragment: CheckoutFragment) {

    // Close pops up to and including membershipsFragment, so the checkout flow and the memberships
    // list are both removed.
    showMembershipCheckout(state = uiState.value, onBack = {
        fragment.navigator.popBackStack()
    }, onClose = {
        fragment.navigator.popBackStack(destinationId = R.id.membershipsFragment, inclusive = true)
    }, onPayClick = {
        if (it != null) {
            // The submit call runs in the view model's scope rather than this composition's, and a
            // null payment method only shows a toast.
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.submit(it)
            }
        } else {
            fragment.showFormattedToast(R.string.membership_no_payment_method)
        }
    }, onAddNewPaymentClick = {
        fragment.navigator.navigate(
            R.id.action_checkoutFragment_to_paymentProfileDetailsFragment,
            null
        )
    }, onTermsOfUseClick = {
        fragment.navigator.navigate(
            R.id.action_checkoutFragment_to_policyDetailsFragment, bundleOf(
                "POLICY_SLUG" to "terms-of-use",
            )
        )
    }, onRefundsClick = {
        fragment.navigator.navigate(
            R.id.action_checkoutFragment_to_policyDetailsFragment, bundleOf(
                "POLICY_SLUG" to "returns-refunds-and-cancellations"
            )
        )
    })

}
