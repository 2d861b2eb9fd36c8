/*
 * Shows the shipping address screen in a Compose view, passing it the fragment's view model, the
 * nav controller found from the compose view and the fragment's shipping address id.
 */
package com.pelrotix.halo.ui.settings.wallet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import app.wallet.ui.ShippingAddressScreen

class ShippingAddressDetailsContent(
    val fragment: ShippingAddressDetailsFragment,
    val composeView: ComposeView,
) {

    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel
        val navControllerCompat = composeView.findNavController()

        ShippingAddressScreen(viewModel, navControllerCompat, fragment.shippingAddressId)
    }
}
