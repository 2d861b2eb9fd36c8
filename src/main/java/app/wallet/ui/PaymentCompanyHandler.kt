/*
 * Forwards each typed company string unchanged to the payment profile view model's company-change
 * callback.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentCompanyHandler(private val viewModel: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(input: String) = viewModel.onCompanyChanged(input)
}
