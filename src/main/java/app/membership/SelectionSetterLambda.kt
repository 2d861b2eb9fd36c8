/*
 * A callback that stores each picked payment profile in shared state, so composables that read
 * that state recompose with the new choice.
 */
package app.membership

import androidx.compose.runtime.MutableState
import app.billing3.PaymentProfile

internal class SelectionSetterLambda(val state: MutableState<PaymentProfile>) :
        (PaymentProfile) -> Unit {
        override fun invoke(it: PaymentProfile) {
            state.value = it
        }
    }
