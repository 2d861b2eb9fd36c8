/*
 * Calls setValid with the inverse of toggleState's current value; the Boolean argument passed in
 * does not change it.
 */
package app.wallet.ui

import androidx.compose.runtime.State
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingDefaultToggleCallback(
    private val model: ShippingAddressDetailsViewModel,
    private val toggleState: State<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val isDefault = !toggleState.value
        model.setValid(isDefault)
    }

}
