/*
 * Builds the request body for a tax estimate from a from-address, an optional to-address and an
 * optional list of items. Each of these is a Gson-annotated class with private fields and
 * value-based equals, hashCode and toString. Instances are constructed in Kotlin, and their values
 * leave only through Gson serialization or toString. The companion supplies one prebuilt
 * TaxAddress.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class TaxEstimateRequest(
    @field:SerializedName("address_from") private val addressFrom: TaxAddress,
    @field:SerializedName("address_to") private val addressTo: TaxAddress?,
    @field:SerializedName("items") private val items: List<TaxItem?>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaxEstimateRequest) return false

        if (addressFrom != other.addressFrom) return false
        if (addressTo != other.addressTo) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = addressFrom.hashCode()
        result = 31 * result + (addressTo?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaxEstimateRequestEntity(addressFrom=$addressFrom, addressTo=$addressTo, items=$items)"
    }


    class TaxAddress(
        @field:SerializedName("line1") private val line1: String?,
        @field:SerializedName("city") private val city: String?,
        @field:SerializedName("state") private val state: String?,
        @field:SerializedName("postal_code") private val postalCode: String?,
        @field:SerializedName("country") private val country: String?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TaxAddress) return false

            if (line1 != other.line1) return false
            if (city != other.city) return false
            if (state != other.state) return false
            if (postalCode != other.postalCode) return false
            if (country != other.country) return false

            return true
        }

        override fun hashCode(): Int {
            // Every address part is nullable, so each step adds 0 for a missing part; an address
            // with all five parts null hashes to 0.
            var result = line1?.hashCode() ?: 0
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (state?.hashCode() ?: 0)
            result = 31 * result + (postalCode?.hashCode() ?: 0)
            result = 31 * result + (country?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Address(line1=$line1, city=$city, state=$state, postalCode=$postalCode, country=$country)"
        }
    }


    class TaxItem(
        @field:SerializedName("amount") private val amount: String,
        @field:SerializedName("code") private val code: String
    ) {
        /**
         * Neither quantity nor taxable has a constructor parameter or setter, so quantity is
         * always "1" and taxable always true for instances built in Kotlin.
         */
        @SerializedName("quantity")
        private val quantity: String = "1"

        @SerializedName("taxable")
        private val taxable = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TaxItem) return false

            if (amount != other.amount) return false
            if (quantity != other.quantity) return false
            if (code != other.code) return false
            if (taxable != other.taxable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = amount.hashCode()
            result = 31 * result + quantity.hashCode()
            result = 31 * result + code.hashCode()
            // Because taxable is true on constructed items, this step adds 1231, which is
            // Boolean's hash for true.
            result = 31 * result + taxable.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(amount=$amount, quantity=$quantity, code=$code, taxable=$taxable)"
        }
    }

    companion object {
        @JvmField
        val DEFAULT_ADDRESS_FROM = TaxAddress(
            "100 Sample Road", "Sampleville", "Sample State", "00000", "US"
        )
    }
}
