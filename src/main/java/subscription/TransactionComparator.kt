package subscription

import app.subscription2.TransactionDetails

/** Orders transactions newest first, by the time they were made. */
class TransactionComparator : Comparator<TransactionDetails> {
    override fun compare(first: TransactionDetails, second: TransactionDetails): Int =
        second.createdAt.compareTo(first.createdAt)
}
