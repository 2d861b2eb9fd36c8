/*
 * Starts an address-based satellite lookup: invoke launches an AddressSatelliteLoader with the
 * stored street, city, state and postal code on the view model's IO dispatcher.
 */
package app.injection.fragments

import androidx.lifecycle.viewModelScope
import app.satellite.finder.AddressSatelliteLoader
import com.pelrotix.halo.ui.utilities.dormebex.ProvidersFragment
import kotlinx.coroutines.launch

class SaveAddressLambda(
    val fragment: ProvidersFragment,
    val street: String,
    val city: String,
    val state: String,
    val postalCode: String
) {
    fun invoke() {
        val model = fragment.satelliteViewModel
        model.viewModelScope.launch(
            model.dispatchers.io()
        ) { AddressSatelliteLoader(model, street, city, state, postalCode).load() }
    }
}
