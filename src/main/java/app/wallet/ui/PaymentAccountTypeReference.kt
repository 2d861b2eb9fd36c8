/*
 * Passes each account type value, null included, straight to the view model's
 * onAccountTypeChanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentAccountTypeReference(
    private val model: PaymentProfileDetailsViewModel
) : (String?) -> Unit {

    override fun invoke(value: String?) {
        model.onAccountTypeChanged(value)
    }

}
