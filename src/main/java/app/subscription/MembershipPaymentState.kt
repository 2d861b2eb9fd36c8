/*
 * Payment state with a loading flag, fetched transaction details and the subscription being paid.
 */
package app.subscription

import app.billing3.Subscription
import app.subscription2.TransactionDetails

data class MembershipPaymentState(
    val isLoading: Boolean = false,
    val transactionDetails: TransactionDetails? = null,
    val subscription: Subscription? = null
)
