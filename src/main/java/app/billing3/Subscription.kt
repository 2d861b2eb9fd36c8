/*
 * Models a subscription as immutable data classes: the top level holds identity plus optional
 * details, provider and plan type. Every type declared here implements Serializable, because
 * serializing a Subscription also serializes the objects in its fields.
 */
package app.billing3

import app.subscription2.Category
import com.pelrotix.halo.R
import java.io.Serializable
import org.joda.time.DateTime

data class Subscription(
    val id: String,
    val referenceNumber: String,
    val name: String?,
    val details: Details?,
    val provider: Provider?,
    val type: SubscriptionType?
) : Serializable {
  data class Provider(
      val id: String,
      val name: String,
      val description: String
  ) : Serializable

  data class Details(
      val name: String,
      val status: String,
      val amount: Float,
      val payment: Payment,
      val paymentSchedule: String,
      val createdAt: DateTime,
      val renewsAt: DateTime
  ) : Serializable

  data class Payment(
      val id: String,
      val nickname: String,
      val creditCard: PaymentProfile.CreditCard?,
      val bankAccount: PaymentProfile.BankAccount?
  ) : Serializable

  /**
   * Ordering uses amount alone: a type at 9.99 sorts before one at 99.99, and two types with equal
   * amounts compare as 0 even when their other fields differ.
   */
  data class SubscriptionType(
      val id: Int,
      val name: String,
      val amount: Float,
      val trialAmount: Float,
      val autoRenew: Boolean,
      val description: String?,
      val shortTitle: String,
      val selectable: Boolean,
      val category: Category?,
      val paymentScheduleType: PaymentScheduleType?
  ) : Serializable, Comparable<SubscriptionType> {
    /** Periods of a plan are listed by price, cheapest first. */
    override fun compareTo(other: SubscriptionType): Int = amount.compareTo(other.amount)

    /**
     * Each constant pairs two Android string resource ids; OTHER uses 0 for both, which is not a
     * valid resource id, so it has no text to look up.
     */
    enum class PaymentScheduleType(val nameId: Int, val intervalId: Int) {
      MONTHLY(R.string.membership_period_monthly, R.string.payment_schedule_monthly),
      ANNUALLY(R.string.membership_period_annual, R.string.payment_schedule_annually),
      QUARTERLY(R.string.membership_period_quarterly, R.string.payment_schedule_quarterly),
      OTHER(0, 0)
    }
  }
}
