/*
 * Carries the body for creating or updating a payment profile: billing name, address, contact
 * fields, nickname and display order, plus card fields and bank account fields, all nullable so
 * either set may be left null. Gson maps each private property to the snake_case key in its
 * @SerializedName. The short constructor fills the long one by position, and setDefault is the one
 * shown member that changes the default flag after construction.
 */
package app.billing

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover every constructor property, default included,
 * so changing default through setDefault also changes the instance's hash.
 */
data class PaymentProfileUpdateEntity(

    @SerializedName("first_name") private val firstName: String,
    @SerializedName("last_name") private val lastName: String,
    @SerializedName("company") private val company: String?,
    @SerializedName("line1") private val line1: String,
    @SerializedName("line2") private val line2: String? = null,
    @SerializedName("line3") private val line3: String? = null,
    @SerializedName("city") private val city: String,
    @SerializedName("state") private val state: String,
    @SerializedName("postal_code") private val postalCode: String,
    @SerializedName("country") private val country: String,
    @SerializedName("phone") private val phone: String,
    @SerializedName("fax") private val fax: String? = null,
    @SerializedName("nickname") private val nickname: String,
    @SerializedName("display_order") private val displayOrder: Int = 1,
    @SerializedName("payment_profile_type_id") private val profileType: Int?,
    @SerializedName("cc_number") private var creditCard: String?,
    @SerializedName("exp_month") private var expMonth: String?,
    @SerializedName("exp_year") private var expYear: String?,
    @SerializedName("cvv") private var cvv: String?,
    @SerializedName("account_type") private var accountType: String?,
    @SerializedName("routing_number") private var routingNumber: String?,
    @SerializedName("account_number") private var accountNumber: String?,
    @SerializedName("bank_name") private var bankName: String?,
    @SerializedName("default") private var default: Boolean? = null
) {

    /** A profile with one address line, no fax and the first display order. */
    constructor(
        firstName: String,
        lastName: String,
        company: String?,
        line1: String,
        city: String,
        state: String,
        postalCode: String,
        country: String,
        phone: String,
        nickname: String,
        profileType: Int?,
        creditCard: String?,
        expMonth: String?,
        expYear: String?,
        cvv: String?,
        accountType: String?,
        routingNumber: String?,
        accountNumber: String?,
        bankName: String?,
    ) : this(
        firstName, lastName, company, line1, null, null, city, state, postalCode, country, phone, null,
        nickname, 1, profileType, creditCard, expMonth, expYear, cvv, accountType, routingNumber,
        accountNumber, bankName,
    )

    // Takes null as well as true or false, so the flag can go back to its unset state, the state
    // the short constructor also leaves it in.
    fun setDefault(isDefault: Boolean?) {
        this.default = isDefault
    }
}
