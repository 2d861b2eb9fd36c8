/*
 * Holds one saved shipping address with ordering, status flags, optional details and payment type;
 * equality covers every property.
 */
package app.billing3

data class ShippingAddress(
    val id: String,

    val referenceNumber: String,

    val nickname: String,

    val instructions: String?,

    val displayOrder: Float,

    val isDefault: Boolean,

    val isVerified: Boolean,

    val isResidential: Boolean,

    val details: Address?,

    val type: PaymentType?,

    val displayDelete: Boolean
)
