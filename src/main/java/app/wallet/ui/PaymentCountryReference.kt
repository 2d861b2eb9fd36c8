package app.wallet.ui

import app.countrypicker.Country
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

/**
 * Applies a country picked in the payment profile form.
 */
class PaymentCountryReference(
    private val model: PaymentProfileDetailsViewModel
) : (Country) -> Unit {

    override fun invoke(value: Country) {
        // A country picked while not loading counts as a change to the profile
        if (!model.isLoading.value) {
            model.hasChanges = true
        }
        // The country is stored whether or not loading is in progress.
        model.selectedCountry.set(value)
    }

}
