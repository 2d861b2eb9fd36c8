/*
 * Immutable data classes hold one subscription: an outer record with an id and reference number,
 * plus optional nested details, provider and type records. Details nests a Payment, Type nests a
 * PaymentScheduleType, and timestamps use Joda DateTime.
 */
package app.domain

import app.domain2.CategoryDomain
import org.joda.time.DateTime

data class SubscriptionDomain(
    val id: String,
    val referenceNumber: String,
    val name: String?,
    val details: Details?,
    val provider: Provider?,
    val type: Type?
) {
    data class Details(
        val name: String,
        val status: String,
        val amount: Float,
        val payment: Payment,
        val paymentSchedule: String,
        val createdAt: DateTime,
        val renewsAt: DateTime
    )

    /**
     * Both creditCard and bankAccount are nullable and reuse PaymentProfileDomain's types; nothing
     * here enforces that exactly one of them is set.
     */
    data class Payment(
        val id: String,
        val nickname: String,
        val creditCard: PaymentProfileDomain.CreditCard?,
        val bankAccount: PaymentProfileDomain.BankAccount?
    )

    data class Provider(
        val id: String,
        val name: String,
        val description: String
    )

    data class Type(
        val id: Int,
        val name: String,
        val amount: Float,
        val trialAmount: Float,
        val autoRenew: Boolean,
        val description: String?,
        val shortTitle: String,
        val selectable: Boolean,
        val category:CategoryDomain?,
        val paymentScheduleType:PaymentScheduleType?
    ) {
        /**
         * Occurrence counts and interval are plain Ints with no range checks, so zero or negative
         * values pass through unchanged.
         */
        data class PaymentScheduleType(
            val id: Int,
            val name: String,
            val totalOccurrences: Int,
            val trialOccurrences: Int,
            val interval: Int,
            val description: String
        )
    }
}
