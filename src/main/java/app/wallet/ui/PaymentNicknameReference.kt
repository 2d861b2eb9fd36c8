/*
 * Passes each nickname edit straight to the view model's onNicknameChanged, with no checks or
 * trimming here.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentNicknameReference(
    private val model: PaymentProfileDetailsViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        model.onNicknameChanged(value)
    }

}
