/*
 * Immutable record of one payment transaction, bringing together its amounts, timestamps, payment
 * info, billing address and the related subscription.
 */
package app.domain2

import app.domain.PaymentProfileDomain as PaymentProfile
import app.domain.SubscriptionDomain
import org.joda.time.DateTime

/**
 * Timestamps use Joda DateTime and settledAt is nullable; type and status are plain strings, not
 * enums.
 */
data class TransactionDetailsDomain(
    val id: String,
    val createdAt: DateTime,
    val type: String,
    val status: String,
    val description: String,
    val recurring: Boolean,
    val amount: Amount,
    val settledAt: DateTime?,
    val invoiceNumber: String,
    val payment: PaymentProfile.PaymentInfo,
    val address: PaymentAddress,
    val subscription: SubscriptionDomain
) {
    /**
     * Authorized and settled amounts are kept as separate Float values.
     */
    data class Amount(
        val authorized: Float,
        val settled: Float
    )

    data class PaymentAddress(val billTo: AddressDetails) {
        data class AddressDetails(
            val firstName: String,
            val lastName: String,
            val company: String?,
            val address: String,
            val city: String,
            val state: String,
            val country: String,
            val zip: String,
            val phoneNumber: String,
            val fax: String?
        )
    }
}
