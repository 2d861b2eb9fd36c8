/*
 * Maps a saved shipping address with its reference number, nickname, flags and optional
 * instructions; the postal details sit in AddressEntity and the type reuses PaymentTypeEntity,
 * while displayOrder is read as a Float.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class ShippingAddressEntity(
    @SerializedName("id") val id: String,
    @SerializedName("reference_number") val referenceNumber: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("instructions") val instructions: String?,
    @SerializedName("display_order") val displayOrder: Float,
    @SerializedName("default") val default: Boolean,
    @SerializedName("verified") val verified: Boolean,
    @SerializedName("residential") val residential: Boolean,
    @SerializedName("details") val details: AddressEntity?,
    @SerializedName("type") val type: PaymentTypeEntity?
)
