/*
 * Models a subscription received as JSON through Gson: a root Subscription holds optional details,
 * provider and type, and nested classes carry the payment, payment schedule and provider data
 * beneath them. Required values are lateinit properties and optional ones are nullable vals, and
 * Gson's reflection fills both rather than Kotlin code. Every class implements equals, hashCode
 * and toString over all its fields, and the root versions call down into the nested ones, so
 * comparing or hashing a Subscription walks the whole tree. If the JSON leaves a lateinit unset,
 * equals, hashCode or toString throw UninitializedPropertyAccessException when they reach it, even
 * when called on a parent object.
 */
package app.billing

import com.google.gson.annotations.SerializedName

import billing.CategoryEntity

class Subscription {
    @SerializedName("id") lateinit var id: String
    @SerializedName("reference_number") lateinit var referenceNumber: String
    /**
     * These vals have no setter and start as null; Gson can still write them through their backing
     * fields, and a key missing from the JSON leaves them null.
     */
    @SerializedName("name") val name: String? = null
    @SerializedName("details") val details: SubscriptionDetails? = null
    @SerializedName("provider") val provider: SubscriptionProvider? = null
    @SerializedName("type") val type: SubscriptionType? = null

    /**
     * Equality is deep: details, provider and type are compared with their own equals, and two
     * null members count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subscription) return false

        if (id != other.id) return false
        if (referenceNumber != other.referenceNumber) return false
        if (name != other.name) return false
        if (details != other.details) return false
        if (provider != other.provider) return false
        if (type != other.type) return false

        return true
    }

    /**
     * A null member adds 0. For example, with name, details, provider and type all null, the last
     * four steps only multiply by 31, giving (31 * id hash + referenceNumber hash) * 31^4, wrapped
     * on overflow.
     */
    override fun hashCode(): Int {
        var result = id!!.hashCode()
        result = 31 * result + referenceNumber!!.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (details?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionEntity(id=$id, referenceNumber=$referenceNumber, name=$name, details=$details, provider=$provider, type=$type)"
    }


    /**
     * Primitive fields fall back to their initializers (0, 0f, false) when the JSON omits them,
     * while name and shortTitle are lateinit and must be present before this object is compared,
     * hashed or printed.
     */
    class SubscriptionType {
        @SerializedName("id")
        val id = 0

        @SerializedName("name")
        lateinit var name: String

        @SerializedName("amount")
        val amount = 0f

        @SerializedName("trial_amount")
        val trialAmount = 0f

        @SerializedName("auto_renew")
        val autoRenew = false

        @SerializedName("description")
        val description: String? = null

        @SerializedName("short_title")
        lateinit var shortTitle: String

        @SerializedName("selectable")
        val selectable = false

        @SerializedName("category")
        val category: CategoryEntity? = null

        @SerializedName("payment_schedule_type")
        val paymentScheduleType: PaymentScheduleType? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionType) return false

            if (id != other.id) return false
            if (name != other.name) return false
            // Floats are compared with compareTo rather than ==, which matches Float.hashCode
            // because that hashes the bit pattern. As a result NaN equals NaN here, while 0.0f and
            // -0.0f are unequal, keeping equal objects on equal hashes.
            if (amount.compareTo(other.amount) != 0) return false
            if (trialAmount.compareTo(other.trialAmount) != 0) return false
            if (autoRenew != other.autoRenew) return false
            if (description != other.description) return false
            if (shortTitle != other.shortTitle) return false
            if (selectable != other.selectable) return false
            if (category != other.category) return false
            if (paymentScheduleType != other.paymentScheduleType) return false

            return true
        }

        /**
         * Starts from id itself, since an Int's hash is its value; for example, id 7 makes the
         * second step 217 plus the name hash.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name!!.hashCode()
            result = 31 * result + amount.hashCode()
            result = 31 * result + trialAmount.hashCode()
            result = 31 * result + autoRenew.hashCode()
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + shortTitle!!.hashCode()
            result = 31 * result + selectable.hashCode()
            result = 31 * result + (category?.hashCode() ?: 0)
            result = 31 * result + (paymentScheduleType?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Type(id=$id, name=$name, amount=$amount, trialAmount=$trialAmount, autoRenew=$autoRenew, description=$description, shortTitle=$shortTitle, selectable=$selectable, category=$category, paymentScheduleType=$paymentScheduleType)"
        }


        /**
         * The three counts stay 0 when the JSON omits them, while name and description are
         * lateinit, so both must arrive before equals, hashCode or toString can run.
         */
        class PaymentScheduleType {
            @SerializedName("id")
            val id = 0

            @SerializedName("name")
            lateinit var name: String

            @SerializedName("total_occurrences")
            val totalOccurrences = 0

            @SerializedName("trial_occurrences")
            val trialOccurrences = 0

            @SerializedName("interval")
            val interval = 0

            @SerializedName("description")
            lateinit var description: String

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PaymentScheduleType) return false

                if (id != other.id) return false
                if (name != other.name) return false
                if (totalOccurrences != other.totalOccurrences) return false
                if (trialOccurrences != other.trialOccurrences) return false
                if (interval != other.interval) return false
                if (description != other.description) return false

                return true
            }

            /**
             * Int fields are added directly. For id 2 and totalOccurrences 12, the value starts at
             * 2, then becomes 62 plus the name hash, and then 31 times that plus 12.
             */
            override fun hashCode(): Int {
                var result = id
                result = 31 * result + name!!.hashCode()
                result = 31 * result + totalOccurrences
                result = 31 * result + trialOccurrences
                result = 31 * result + interval
                result = 31 * result + description!!.hashCode()
                return result
            }

            override fun toString(): String {
                return "PaymentScheduleType(id=$id, name=$name, totalOccurrences=$totalOccurrences, trialOccurrences=$trialOccurrences, interval=$interval, description=$description)"
            }
        }
    }

    /**
     * All three fields are lateinit, so a provider object in the JSON must carry id, name and
     * description before it is compared, hashed or printed.
     */
    class SubscriptionProvider {
        @SerializedName("id") lateinit var id: String
        @SerializedName("name") lateinit var name: String
        @SerializedName("description") lateinit var description: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionProvider) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id!!.hashCode()
            result = 31 * result + name!!.hashCode()
            result = 31 * result + description!!.hashCode()
            return result
        }

        override fun toString(): String {
            return "Provider(id=$id, name=$name, description=$description)"
        }
    }

    /**
     * creditCard and bankAccount are both optional; each is compared with its own equals, and a
     * null one adds 0 to the hash.
     */
    class SubscriptionPayment {
        @SerializedName("id") lateinit var id: String
        @SerializedName("nickname") lateinit var nickname: String
        @SerializedName("credit_card") val creditCard: PaymentProfileEntity.CreditCard? = null
        @SerializedName("bank_account") val bankAccount: PaymentProfileEntity.BankAccount? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionPayment) return false

            if (id != other.id) return false
            if (nickname != other.nickname) return false
            if (creditCard != other.creditCard) return false
            if (bankAccount != other.bankAccount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id!!.hashCode()
            result = 31 * result + nickname!!.hashCode()
            result = 31 * result + (creditCard?.hashCode() ?: 0)
            result = 31 * result + (bankAccount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Payment(id=$id, nickname=$nickname, creditCard=$creditCard, bankAccount=$bankAccount)"
        }
    }

    /**
     * The schedule and both timestamps are kept as raw strings, so equals compares them as text,
     * and two different spellings of the same instant are unequal. amount uses compareTo to stay
     * consistent with its hash, as in SubscriptionType.
     */
    class SubscriptionDetails {
        @SerializedName("name") lateinit var name: String
        @SerializedName("status") lateinit var status: String
        @SerializedName("amount") val amount: Float = 0f
        @SerializedName("payment") lateinit var payment: SubscriptionPayment
        @SerializedName("payment_schedule") lateinit var paymentSchedule: String
        @SerializedName("created_at") lateinit var createdAt: String
        @SerializedName("renews_at") lateinit var renewsAt: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubscriptionDetails) return false

            if (name != other.name) return false
            if (status != other.status) return false
            if (amount.compareTo(other.amount) != 0) return false
            if (payment != other.payment) return false
            if (paymentSchedule != other.paymentSchedule) return false
            if (createdAt != other.createdAt) return false
            if (renewsAt != other.renewsAt) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name!!.hashCode()
            result = 31 * result + status!!.hashCode()
            result = 31 * result + amount.hashCode()
            // Delegates to SubscriptionPayment.hashCode, so this throws if payment is unset, or if
            // the id or nickname inside it is unset.
            result = 31 * result + payment!!.hashCode()
            result = 31 * result + paymentSchedule!!.hashCode()
            result = 31 * result + createdAt!!.hashCode()
            result = 31 * result + renewsAt!!.hashCode()
            return result
        }

        override fun toString(): String {
            return "Details(name=$name, status=$status, amount=$amount, payment=$payment, paymentSchedule=$paymentSchedule, createdAt=$createdAt, renewsAt=$renewsAt)"
        }
    }
}
