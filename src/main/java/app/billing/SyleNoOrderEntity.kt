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
    }
}
