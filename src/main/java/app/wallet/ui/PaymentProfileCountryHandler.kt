/*
 * Text callback that forwards each new country name unchanged to the payment profile view model.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentProfileCountryHandler(private val model: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(country: String) {
        model.onCountryNameChanged(country)
    }
}
