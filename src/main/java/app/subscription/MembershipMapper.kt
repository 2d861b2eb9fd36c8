package app.subscription

import app.domain2.TransactionDetailsDomain
import app.mapping5.ProductDetailMapper

/**
 * Maps TransactionDetails to CompleteDetailsDomain
 */
object MembershipMapper {

    operator fun invoke(
        details: TransactionDetailsDomain?,
    ): CompleteDetailsDomain? {

        // A null input gives a null result.
        return details?.let { ProductDetailMapper.toCompleteDetails(it) }
    }
}
