/*
 * Converts nullable transaction details to the subscription-layer type. Null passes straight
 * through, and the field mapping itself is left to ProductDetailMapper.
 */
package app.subscription

import app.domain2.TransactionDetailsDomain
import app.mapping5.ProductDetailMapper
import app.subscription2.TransactionDetails as CompleteDetailsDomain

/**
 * Maps TransactionDetails to CompleteDetailsDomain
 */
object MembershipMapper {

    fun toTransactionDetails(
        details: TransactionDetailsDomain?,
    ): CompleteDetailsDomain? {

        return details?.let { ProductDetailMapper.toCompleteDetails(it) }
    }
}
