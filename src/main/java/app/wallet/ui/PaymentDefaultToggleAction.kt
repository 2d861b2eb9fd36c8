/*
 * When invoked, sets the profile's default flag to the opposite of toggleState's current value, so
 * true becomes false.
 */
package app.wallet.ui

import androidx.compose.runtime.State
import com.pelrotix.halo.domain.settings.wallet.PaymentProfileDetailsViewModel

class PaymentDefaultToggleAction(
    private val model: PaymentProfileDetailsViewModel,
    private val toggleState: State<Boolean>
) : () -> Unit {

    override fun invoke() {
        val isDefault = !toggleState.value
        model.setDefault(isDefault)
    }

}
