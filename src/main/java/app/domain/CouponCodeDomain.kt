/*
 * Describes a coupon with its amount, expiry, one-time flag and a nested type.
 */
package app.domain

data class CouponCodeDomain(
    val name: String,
    val code: String,
    val amount: Int,
    val description: String,
    val oneTimeUse: Boolean,
    val expiresAt: String,
    val type: Type,
    val message: String
) {

    data class Type(
        val id: Int,
        val name: String,
        val description: String
    )

    companion object {
        /**
         * Shared default: blank strings, amount 0, not one-time, type id -1.
         */
        val EMPTY = CouponCodeDomain(
            "", "", 0, "", false, "", Type(-1, "", ""), ""
        )
    }
}
