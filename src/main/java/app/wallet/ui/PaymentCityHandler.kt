/*
 * Forwards each typed city string unchanged to the payment profile view model's city-change
 * callback.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentCityHandler(private val viewModel: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(input: String) = viewModel.onCityChanged(input)
}
