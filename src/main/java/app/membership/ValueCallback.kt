/*
 * A no-argument callback that passes the payment profile currently held in state to the selection
 * handler. The value is read when the callback runs, not when it is created.
 */
package app.membership

import androidx.compose.runtime.MutableState
import app.billing3.PaymentProfile

internal class ValueCallback(
        val onSelected: (PaymentProfile) -> Unit,
        val stateHolder: MutableState<PaymentProfile>,
    ) : () -> Unit {
        override fun invoke() {
            onSelected(stateHolder.value)
        }
    }
