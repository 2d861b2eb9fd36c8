/*
 * Describes one billing order as Gson reads it from JSON, with each @SerializedName giving the
 * snake_case key that fills the property. The nested classes model the items in the order's lists
 * and its type. Amounts stay as Doubles and timestamps as raw strings, so any rounding or date
 * parsing happens in whatever code reads these objects.
 */
package app.billing

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

/**
 * The related collections arrive wrapped in DataListWrapper. They, along with address, payment
 * profile and type, are nullable, so an order parses even when the response leaves those keys out.
 */
data class OrderEntity(
    @SerializedName("invoice_number") val invoiceNumber: String,
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("total_charged") val totalCharged: Double,
    @SerializedName("origin") val origin: String,
    @SerializedName("processing") val processing: Boolean,
    @SerializedName("processed") val processed: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("charges") val charges: DataListWrapper<Charge>?,
    @SerializedName("coupon_codes") val couponCodes: DataListWrapper<Coupon>?,
    @SerializedName("discounts") val discounts: DataListWrapper<Discount>?,
    @SerializedName("plans") val plans: DataListWrapper<PlanEntity>?,
    @SerializedName("address") val address: ShippingAddressEntity?,
    @SerializedName("payment_profile") val paymentProfile: PaymentProfileEntity?,
    @SerializedName("type") val type: Type?
) {
    /**
     * One entry of the charges list, where chargedAmount holds the sum billed for that charge.
     */
    data class Charge(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("charged_amount") val chargedAmount: Double
    )

    /**
     * A coupon code tied to the order, whose expiresAt is kept as the unparsed string from the
     * JSON.
     */
    data class Coupon(
        @SerializedName("name") val name: String,
        @SerializedName("code") val code: String,
        @SerializedName("amount") val amount: Double,
        @SerializedName("description") val description: String,
        @SerializedName("one_time_use") val oneTimeUse: Boolean,
        @SerializedName("expires_at") val expiresAt: String
    )

    /**
     * One discount in the discounts list, with its amount as a Double.
     */
    data class Discount(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("amount") val amount: Double,
        @SerializedName("description") val description: String
    )

    /**
     * The order's kind, given as an id plus a readable name and description.
     */
    data class Type(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String
    )
}
