/*
 * Describes a stored payment method as Gson reads it from JSON, with @SerializedName mapping each
 * snake_case key to a property. The nested classes form a tree: details holds a bill-to
 * AddressEntity and a PaymentInfo. PaymentInfo in turn holds the card or bank account data.
 */
package app.billing

import com.google.gson.annotations.SerializedName

/**
 * The display order is a Float taken straight from the JSON. The verification time, details and
 * type may be absent, so callers must check them for null before use.
 */
data class PaymentProfileEntity(
    @SerializedName("id") val id: String,
    @SerializedName("reference_number") val referenceNumber: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("default") val default: Boolean,
    @SerializedName("verified") val verified: Boolean,
    @SerializedName("verified_at") val verifiedAt: String?,
    @SerializedName("details") val details: PaymentDetails?,
    @SerializedName("type") val type: PaymentTypeEntity?
) {
    data class PaymentDetails(
        @SerializedName("customer_type") val customerType: String,
        @SerializedName("bill_to") val billTo: AddressEntity,
        @SerializedName("payment") val payment: PaymentInfo
    )
    
    /**
     * Both members are nullable, so a profile of one kind can leave the other empty.
     */
    data class PaymentInfo(
        @SerializedName("credit_card") val creditCard: CreditCard?,
        @SerializedName("bank_account") val bankAccount: BankAccount?
    )

    /**
     * Card data as a string number and expiry, where the card type may be missing.
     */
    data class CreditCard(
        @SerializedName("card_number") val cardNumber: String,
        @SerializedName("expiration_date") val expirationDate: String,
        @SerializedName("card_type") val cardType: String?
    )

    /**
     * Routing and account numbers are always present here, while account type, eCheck type and
     * bank name may be null.
     */
    data class BankAccount(
        @SerializedName("account_type") val accountType: String?,
        @SerializedName("routing_number") val routingNumber: String,
        @SerializedName("account_number") val accountNumber: String,
        @SerializedName("name_on_account") val nameOnAccount: String,
        @SerializedName("echeck_type") val eCheckType: String?,
        @SerializedName("bank_name") val bankName: String?
    )
}
