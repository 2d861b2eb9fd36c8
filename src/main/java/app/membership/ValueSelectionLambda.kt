/*
 * Returns a handler that reads the subscription's payment id when invoked and passes it to
 * onSelect, doing nothing if any link is null.
 */
package app.membership

import app.subscription.MembershipPaymentState

internal fun ValueSelectionLambda(
            state: MembershipPaymentState,
            onSelect: (String) -> Unit
        ): () -> Unit = {
            state.subscription?.details?.payment?.id?.let(onSelect)
        }
