/*
 * Passes each raw phone input string straight to the view model's onPhoneInput, with no formatting
 * or checks here.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentPhoneNumberReference(
    private val model: PaymentProfileDetailsViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        model.onPhoneInput(value)
    }

}
