/*
 * Sets the default flag to the inverse of toggleState's current value; the Boolean argument does
 * not affect the result.
 */
package app.wallet.ui

import androidx.compose.runtime.State
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentDefaultToggleCallback(
    private val model: PaymentProfileDetailsViewModel,
    private val toggleState: State<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val isDefault = !toggleState.value
        model.setDefault(isDefault)
    }

}
