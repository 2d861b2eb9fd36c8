/*
 * Passes each first name edit, unchanged, straight to the shipping view model's setFirstName.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingFirstNameReference(
    private val model: ShippingAddressDetailsViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        model.setFirstName(value)
    }

}
