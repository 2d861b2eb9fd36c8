/*
 * Extracts the transaction id from a transaction entity; the result may be null.
 */
package app.subscriptions

import billing.TransactionEntity

object ItemIdMapper : Function1<TransactionEntity, String?> {
    override fun invoke(p1: TransactionEntity): String? {
        return p1.transactionId
    }
}
