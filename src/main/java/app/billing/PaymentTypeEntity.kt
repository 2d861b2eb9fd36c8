/*
 * Maps a payment type and its optional provider from JSON; both carry an id, name and description,
 * all read as integers rather than text.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class PaymentTypeEntity(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: Int,
    @SerializedName("description") val description: Int,
    @SerializedName("provider") val provider: Provider?
) {
    data class Provider(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: Int,
        @SerializedName("description") val description: Int
    )
}
