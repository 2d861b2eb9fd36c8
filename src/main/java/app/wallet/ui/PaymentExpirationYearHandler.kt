/*
 * Text-change callback that forwards each new expiration-year string unchanged to the view model's
 * onExpYearChanged.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentExpirationYearHandler(
    private val model: PaymentProfileDetailsViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        model.onExpYearChanged(value)
    }
}
