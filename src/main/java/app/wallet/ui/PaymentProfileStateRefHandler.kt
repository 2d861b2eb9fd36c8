/*
 * Does the same forwarding as PaymentProfileStateHandler: each received string goes to
 * onStateNameChanged unchanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentProfileStateRefHandler(private val model: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(state: String) {
        model.onStateNameChanged(state)
    }
}
