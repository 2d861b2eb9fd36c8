/*
 * Text callback that forwards each selected profile type string to the view model unchanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentProfileTypeHandler(private val model: PaymentProfileDetailsViewModel) : (String) -> Unit {
    override fun invoke(type: String) {
        model.onProfileTypeChanged(type)
    }
}
