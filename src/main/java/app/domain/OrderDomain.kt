/*
 * Immutable order record with its charge, coupon, discount and type entries nested inside it. The
 * order and each nested record declared here implement Serializable, and as data classes they get
 * equality, hashing and copy from their constructor properties.
 */
package app.domain

import java.io.Serializable
import org.joda.time.DateTime

/**
 * All five collection and reference properties are nullable, so readers must treat null apart from
 * an empty list. isProcessing and isProcessed are independent flags, and nothing here stops both
 * from being true.
 */
data class OrderDomain(
        val invoiceNumber: String,
        val transactionId: String,
        val totalCharged: Double,
        val origin: String,
        val isProcessing: Boolean,
        val isProcessed: Boolean,
        val createdAt: DateTime,
        val updatedAt: DateTime,
        val charges: List<Charge>?,
        val couponCodes: List<Coupon>?,
        val discounts: List<Discount>?,
        val plans: List<PlanDomain>?,
        val address: ShippingAddressDomain?,
        val paymentProfile: PaymentProfileDomain?,
        val type: Type?) : Serializable {
    data class Charge(
            val id: Int,
            val name: String,
            val description: String,
            val chargedAmount: Double) : Serializable
    /**
     * expiresAt is required, so every coupon carries an expiry time. isOneTimeUse is only stored
     * here and not enforced.
     */
    data class Coupon(
            val name: String,
            val code: String,
            val amount: Double,
            val description: String,
            val isOneTimeUse: Boolean,
            val expiresAt: DateTime
    ) : Serializable
    data class Discount(
            val id: Int,
            val name: String,
            val amount: Double,
            val description: String
    ) : Serializable
    data class Type(
            val id: Int,
            val name: String,
            val description: String
    ) : Serializable
}
