/*
 * Carries a shipping address as a Gson-annotated object whose private properties map to snake_case
 * JSON keys; it has no getters, so its values leave the object only through reflection-based
 * serialization, equals and toString. Thirteen values come from the constructor, line2, line3 and
 * displayOrder are fixed by initializers, and defaultAddress is the only field that can change
 * after construction, through setDefaultAddress. equals and hashCode cover the same seventeen
 * fields in the same order, so instances with equal content act as one key in hashed collections.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class ShippingAddressUpdate(
    @SerializedName("first_name")
    private val firstName: String,
    @SerializedName("last_name")
    private val lastName: String,
    @SerializedName("company")
    private val company: String?,
    @SerializedName("line1")
    private val line1: String,
    @SerializedName("city")
    private val city: String,
    @SerializedName("state")
    private val state: String,
    @SerializedName("postal_code")
    private val postalCode: String,
    @SerializedName("country")
    private val country: String,
    @SerializedName("phone")
    private val phone: String,
    @SerializedName("fax")
    private val fax: String?,
    @SerializedName("instructions")
    private val instructions: String?,
    @SerializedName("nickname")
    private val nickname: String,
    @SerializedName("address_type_id")
    private val addressTypeId: Int?
) {
    /**
     * With no constructor parameter or setter, line2 and line3 stay null on every instance built
     * in Kotlin, and only reflection can write them.
     */
    @SerializedName("line2")
    private val line2: String? = null

    @SerializedName("line3")
    private val line3: String? = null

    /**
     * Fixed at 1 for every constructed instance, so two updates never differ here unless
     * reflection has changed one of them.
     */
    @SerializedName("display_order")
    private val displayOrder: Int = 1

    @SerializedName("default")
    private var defaultAddress: Boolean? = null

    /**
     * defaultAddress feeds equals and hashCode, so calling this on an instance already held as a
     * HashMap key or HashSet member strands it under its old hash; set the flag before storing the
     * instance.
     */
    fun setDefaultAddress(default: Boolean?) {
        defaultAddress = default
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShippingAddressUpdate) return false

        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (company != other.company) return false
        if (line1 != other.line1) return false
        if (line2 != other.line2) return false
        if (line3 != other.line3) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (postalCode != other.postalCode) return false
        if (country != other.country) return false
        if (phone != other.phone) return false
        if (fax != other.fax) return false
        if (instructions != other.instructions) return false
        if (nickname != other.nickname) return false
        if (displayOrder != other.displayOrder) return false
        if (defaultAddress != other.defaultAddress) return false
        if (addressTypeId != other.addressTypeId) return false

        return true
    }

    /**
     * Each step computes 31 * result plus the field's hash, and a null field adds 0. For example,
     * a null defaultAddress leaves that step at 31 * result, while true adds 1231, which is
     * Boolean's hash. Int overflow just wraps.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + line1.hashCode()
        result = 31 * result + (line2?.hashCode() ?: 0)
        result = 31 * result + (line3?.hashCode() ?: 0)
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + (fax?.hashCode() ?: 0)
        result = 31 * result + (instructions?.hashCode() ?: 0)
        result = 31 * result + nickname.hashCode()
        result = 31 * result + displayOrder
        result = 31 * result + (defaultAddress?.hashCode() ?: 0)
        result = 31 * result + (addressTypeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShippingAddressUpdateEntity(firstName=$firstName, lastName=$lastName, company=$company, line1=$line1, line2=$line2, line3=$line3, city=$city, state=$state, postalCode=$postalCode, country=$country, phone=$phone, fax=$fax, instructions=$instructions, nickname=$nickname, displayOrder=$displayOrder, default=$defaultAddress, addressType=$addressTypeId)"
    }
}
