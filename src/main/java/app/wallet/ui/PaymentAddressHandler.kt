/*
 * Forwards each typed address string unchanged to the payment profile view model's address-change
 * callback.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentAddressHandler(private val viewModel: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(input: String) = viewModel.onAddressChanged(input)
}
