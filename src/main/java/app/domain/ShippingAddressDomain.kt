/*
 * Immutable value type for a saved shipping address and its optional details.
 */
package app.domain

/**
 * instructions, details and type may be null; displayOrder is a Float.
 */
data class ShippingAddressDomain(
    val id: String,
    val referenceNumber: String,
    val nickname: String,
    val instructions: String?,
    val displayOrder: Float,
    val isDefault: Boolean,
    val isVerified: Boolean,
    val isResidential: Boolean,
    val details: AddressDomain?,
    val type: PaymentTypeDomain?
)
