/*
 * Models a stored payment method with identity, display order, default and verification flags, and
 * optional details that hold a billing address plus card or bank account data.
 */
package app.billing3

import java.io.Serializable

import org.joda.time.DateTime

/**
 * verifiedAt is nullable separately from isVerified, and nothing in this class ties the two
 * together.
 */
data class PaymentProfile(
        val id: String,
        val referenceNumber: String,
        val nickname: String,
        val displayOrder: Float,
        val isDefault: Boolean,
        val isVerified: Boolean,
        val verifiedAt: DateTime?,
        val details: PaymentDetails?,
        val type: PaymentType?,
        val displayDelete: Boolean
) {

    data class BankAccount(
            val accountType: String?,
            val routingNumber: String,
            val accountNumber: String,
            val nameOnAccount: String,
            val eCheckType: String?,
            val bankName: String?
    ) : Serializable

    data class CreditCard(
            val cardNumber: String,
            val expirationDate: String,
            val cardType: String
    ) : Serializable

    data class PaymentDetails(
            val customerType: String,
            val billTo: Address,
            val payment: PaymentInfo
    )

    /**
     * Both creditCard and bankAccount are nullable, and nothing here requires exactly one of them
     * to be set.
     */
    data class PaymentInfo(
            val creditCard: CreditCard?,
            val bankAccount: BankAccount?
    ) : Serializable

}
