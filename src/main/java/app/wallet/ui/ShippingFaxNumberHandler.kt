/*
 * Text callback for fax edits. Unlike phone input, fax text goes through the view model's setFax,
 * not through faxInputs.
 */
package app.wallet.ui

import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingFaxNumberHandler(private val model: ShippingAddressDetailsViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        model.setFax(value)
    }
}
