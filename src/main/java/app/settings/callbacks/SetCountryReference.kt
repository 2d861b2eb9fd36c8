/*
 * Passes the country chosen in the picker straight to the view model's phone input store, without
 * any checks of its own.
 */
package app.settings.callbacks

import com.pelrotix.halo.domain.settings.EditAccountViewModel
import app.countrypicker.Country

class SetCountryReference(private val viewModel: EditAccountViewModel): Function1<Country, Unit> {
    override fun invoke(country: Country) {
        viewModel.phoneInputStore.onCountrySelected(country)
    }
}
