/*
 * Holds a postal and contact address whose ten nullable string fields Gson fills from the
 * snake_case JSON keys named in @SerializedName, and gives it value semantics. Two instances are
 * equal only when every field matches, with null matching only null, and the hash combines the
 * same fields, so equal addresses hash alike. toString prints every field as name=value, phone and
 * fax included.
 */
package app.billing

import com.google.gson.annotations.SerializedName

/**
 * Every field is a mutable var that starts at null, so an instance built in code is all-null and
 * equals any other all-null instance; changing a field while the object is a hash-map key or set
 * member changes its hash.
 */
class AddressEntity {
    @SerializedName("first_name") var firstName: String? = null
    @SerializedName("last_name") var lastName: String? = null
    @SerializedName("company") var company: String? = null
    @SerializedName("address") var address: String? = null
    @SerializedName("city") var city: String? = null
    @SerializedName("state") var state: String? = null
    @SerializedName("country") var country: String? = null
    @SerializedName("postal_code") var postalCode: String? = null
    @SerializedName("phone") var phone: String? = null
    @SerializedName("fax") var fax: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final unless marked open, so only another AddressEntity passes this
        // check.
        if (other !is AddressEntity) return false

        // String != here is null-aware equals, so two nulls compare equal while null against any
        // text differs.
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (company != other.company) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (postalCode != other.postalCode) return false
        if (phone != other.phone) return false
        if (fax != other.fax) return false

        return true
    }

    /**
     * Combines the fields in declaration order as result = 31 * result + next, wrapping on Int
     * overflow. A null field adds 0. Changing the field order changes every hash.
     */
    override fun hashCode(): Int {
        var result = firstName?.hashCode() ?: 0
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (company?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (fax?.hashCode() ?: 0)
        return result
    }

    /**
     * String templates print a null field as the text null, so an absent field and one holding
     * that word read the same.
     */
    override fun toString(): String {
        return "AddressEntity(firstName=$firstName, lastName=$lastName, " +
                "company=$company, address=$address, city=$city, state=$state, " +
                "country=$country, postalCode=$postalCode, phone=$phone, fax=$fax)"
    }
}
