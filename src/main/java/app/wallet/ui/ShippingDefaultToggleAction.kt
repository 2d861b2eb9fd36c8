/*
 * When invoked, calls setValid with the opposite of toggleState's current value, so a toggle
 * reading false passes true.
 */
package app.wallet.ui

import androidx.compose.runtime.State
import com.pelrotix.halo.domain.settings.wallet.ShippingAddressDetailsViewModel

class ShippingDefaultToggleAction(
    private val model: ShippingAddressDetailsViewModel,
    private val toggleState: State<Boolean>
) : () -> Unit {

    override fun invoke() {
        val isDefault = !toggleState.value
        model.setValid(isDefault)
    }

}
