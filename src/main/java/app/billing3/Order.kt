/*
 * Holds one order as plain data: its totals, processing flags, timestamps and nullable lists of
 * charges, coupons, discounts and plans, plus an optional address, payment profile and type.
 * Nested classes describe each charge, coupon, discount and type, and the two var display flags
 * are the only mutable state.
 */
package app.billing3

import org.joda.time.DateTime

/**
 * Because showDateHeader and showDivider are constructor properties, changing either one also
 * changes equals and hashCode, so a changed Order can stop matching its entry in hash-based
 * collections.
 */
data class Order(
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
        val plans: List<Plan>?,
        val address: ShippingAddress?,
        val paymentProfile: PaymentProfile?,
        val type: Type?,
        var showDateHeader: Boolean = false,
        var showDivider: Boolean = true
) {

    data class Charge(
            val id: Int,
            val name: String,
            val description: String,
            val chargedAmount: Double
    )

    data class Coupon(
            val name: String,
            val code: String,
            val amount: Double,
            val description: String,
            val isOneTimeUse: Boolean,
            val expiresAt: DateTime
    )

    data class Discount(
            val id: Int,
            val name: String,
            val amount: Double,
            val description: String
    )

    data class Type(
            val id: Int,
            val name: String,
            val description: String
    )

}
