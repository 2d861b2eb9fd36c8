/*
 * Text callback that hands each state name edit to the view model's state-name update.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentProfileStateHandler(private val model: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(state: String) {
        model.onStateNameChanged(state)
    }
}
