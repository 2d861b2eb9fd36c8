/*
 * Shows the payment profile details screen in a Compose view, passing it the fragment's view
 * model, the nav controller found from the compose view and the fragment's payment profile id.
 */
package com.pelrotix.halo.ui.settings.wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import app.wallet.ui.PaymentProfileDetailsScreen

class PaymentProfileDetailsContent(
    val fragment: PaymentProfileDetailsFragment,
    val composeView: ComposeView,
) {

    @Composable
    operator fun invoke() {
        // Reading value creates the fragment's lazy view model on first use.
        val viewModel = fragment.viewModelLazy.value
        val navControllerCompat = composeView.findNavController()
        val paymentProfileId = fragment.paymentProfileId

        PaymentProfileDetailsScreen(viewModel, navControllerCompat, paymentProfileId)
    }
}
