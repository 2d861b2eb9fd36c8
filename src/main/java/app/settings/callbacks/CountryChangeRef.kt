/*
 * Adapts a country selection into a call on the view model's profile repository, so the phone
 * input can take it as a plain function.
 */
package app.settings.callbacks

import app.countrypicker.Country
import com.pelrotix.halo.domain.settings.ConfirmPhoneNumberViewModel

class CountryChangeRef(private val model: ConfirmPhoneNumberViewModel) : (Country) -> Unit {
    override fun invoke(country: Country) {
        model.profileRepository.onCountrySelected(country)
    }
}
