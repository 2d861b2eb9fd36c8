/*
 * Text callback that passes every postal code edit straight to the payment profile view model.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentProfilePostalCodeHandler(private val model: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(zip: String) {
        model.onPostalCodeChanged(zip)
    }
}
