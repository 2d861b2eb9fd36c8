/*
 * Passes each bank name value, null included, straight to the view model's onBankNameChanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentBankNameReference(
    private val model: PaymentProfileDetailsViewModel
) : (String?) -> Unit {

    override fun invoke(value: String?) {
        model.onBankNameChanged(value)
    }

}
