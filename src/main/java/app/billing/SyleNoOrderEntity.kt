package app.billing

import com.google.gson.annotations.SerializedName

/**
 * Request body for a cell data order; the JSON keys come from the SerializedName values, not from
 * the Kotlin property names.
 */
data class SyleNoOrderEntity(
    @SerializedName("order_type_id") val orderTypeId: Int,
    @SerializedName("address_id") val addressId: String,
    @SerializedName("payment_profile_id") val paymentProfileId: String,
    @SerializedName("signup") val signup: Boolean?,
    @SerializedName("signup_accepted") val signupAccepted: Boolean?,
    @SerializedName("plans") val plans: List<OrderPlan>,
) {
    /**
     * Fixes the order type to 1 and leaves both signup flags null. By default Gson leaves null
     * fields out, so those keys are not sent.
     */
    constructor(addressId: String, paymentProfileId: String, plans: List<OrderPlan>) : this(
        1, addressId, paymentProfileId, null, null, plans
    )

    /**
     * recurring, recurringAccepted and couponCode default to null. A plan built from id, device
     * and iccid alone is sent without those keys.
     */
    data class OrderPlan(
        @SerializedName("id") val id: Int,
        @SerializedName("device") val device: String,
        @SerializedName("iccid") val iccid: String,
        @SerializedName("recurring") val recurring: Boolean? = null,
        @SerializedName("recurring_accepted") val recurringAccepted: Boolean? = null,
        @SerializedName("coupon_code") val couponCode: String? = null,
    ) {
        override fun toString(): String {
            return "Plan(id=$id, device=$device, iccid=$iccid, recurring=$recurring, " +
                    "recurringAccepted=$recurringAccepted, couponCode=$couponCode)"
        }

        /** A copy under the checkout's names: auto-renew and recurring payment are the plan's recurring flags. */
        fun copy(autoRenew: Boolean?, recurringPayment: Boolean?) = copy(recurring = autoRenew, recurringAccepted = recurringPayment)
    }

    /** The order's plans, under the checkout's name. */
    val items: List<OrderPlan> get() = plans

    /** A copy under the checkout's names: auto-renew and recurring payment are the membership sign-up and its acceptance. */
    fun copy(autoRenew: Boolean? = signup, recurringPayment: Boolean? = signupAccepted, items: List<OrderPlan> = plans) =
        copy(signup = autoRenew, signupAccepted = recurringPayment, plans = items)

    companion object {
        /** One plan of the order, as the checkout builds it. */
        fun Item(id: Int, device: String, iccid: String, recurring: Boolean? = null, recurringAccepted: Boolean? = null) =
            OrderPlan(id, device, iccid, recurring, recurringAccepted)
    }
}
