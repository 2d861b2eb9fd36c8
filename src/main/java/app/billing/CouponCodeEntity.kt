/*
 * Models a coupon as Gson reads it: six required strings and a nested CouponType held in lateinit
 * properties, plus amount and one_time_use with zero and false defaults. Equality and hashing
 * cover all eight fields and defer to CouponType for type, so two coupons match only when their
 * types also match. Every lateinit field must be set before equals, hashCode or toString runs,
 * because reading an unset one throws UninitializedPropertyAccessException.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class CouponCodeEntity {
    @SerializedName("name") lateinit var name: String
    @SerializedName("code") lateinit var code: String
    @SerializedName("amount") var amount: Int = 0
    @SerializedName("description") lateinit var description: String
    @SerializedName("one_time_use") var oneTimeUse: Boolean = false
    @SerializedName("expires_at") lateinit var expiresAt: String
    @SerializedName("type") lateinit var type: CouponType
    @SerializedName("message") lateinit var message: String

    /**
     * A coupon's kind, compared on id, name and description together; CouponCodeEntity.equals
     * relies on this for its type field.
     */
    class CouponType {
        @SerializedName("id") var id: Int = 0
        @SerializedName("name") lateinit var name: String
        @SerializedName("description") lateinit var description: String

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CouponType) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            // Seeds with the raw id, since an Int hashes to itself: id 2 with name hash n gives 31
            // * (31 * 2 + n) + description hash, wrapping on overflow.
            var result = id
            result = 31 * result + name!!.hashCode()
            result = 31 * result + description!!.hashCode()
            return result
        }

        override fun toString(): String {
            return "Type(id=$id, name=$name, description=$description)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponCodeEntity) return false

        if (name != other.name) return false
        if (code != other.code) return false
        if (amount != other.amount) return false
        if (description != other.description) return false
        if (oneTimeUse != other.oneTimeUse) return false
        if (expiresAt != other.expiresAt) return false
        if (type != other.type) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name!!.hashCode()
        result = 31 * result + code!!.hashCode()
        // amount is added as is, again because an Int's hash is its own value.
        result = 31 * result + amount
        result = 31 * result + description!!.hashCode()
        // Boolean hashing follows Java: true adds 1231 and false adds 1237 before the next
        // multiply.
        result = 31 * result + oneTimeUse.hashCode()
        result = 31 * result + expiresAt!!.hashCode()
        // Uses CouponType.hashCode, so a change to the type's id, name or description changes the
        // coupon's hash too.
        result = 31 * result + type!!.hashCode()
        result = 31 * result + message!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "CouponCodeEntity(name=$name, code=$code, amount=$amount, " +
                "description=$description, oneTimeUse=$oneTimeUse, expiresAt=$expiresAt, " +
                "type=$type, message=$message)"
    }
}
