/*
 * Gson request body that registers a device to a property.
 */
package api.dto

import com.google.gson.annotations.SerializedName

/**
 * Nickname and display order default to null so callers may omit them, and Gson's default settings
 * leave null fields out of the JSON; display order here is an Int, not a Float.
 */
data class PropertyCreateRegistrationEntity(
    @SerializedName("variant") val variant: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("display_order") val displayOrder: Int? = null,
    @SerializedName("network_provider_id") val networkProviderID: Int,
    @SerializedName("retailer_id") val retailerID: Int,
    @SerializedName("purchased_at") val purchasedAt: String,
    @SerializedName("comments") val comments: String,
    @SerializedName("receive_offers") val receiveOffers: Int
)
