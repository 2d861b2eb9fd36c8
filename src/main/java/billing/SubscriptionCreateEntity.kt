/*
 * Bundles a payment profile id, subscription type and provider ids and an optional address id, all
 * fixed at construction. Every property is private, so the object can only be compared, hashed,
 * printed or serialized under its @SerializedName keys.
 */
package billing

import com.google.gson.annotations.SerializedName

class SubscriptionCreateEntity(
    @SerializedName("payment_profile_id") private val paymentProfileId: String,
    @SerializedName("subscription_type_id") private val subscriptionTypeId: Int,
    @SerializedName("subscription_provider_id") private val subscriptionProviderId: Int,
    @SerializedName("address_id") private val addressId: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionCreateEntity) return false

        if (subscriptionTypeId != other.subscriptionTypeId) return false
        if (subscriptionProviderId != other.subscriptionProviderId) return false
        if (paymentProfileId != other.paymentProfileId) return false
        if (addressId != other.addressId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = subscriptionTypeId.hashCode()
        // An Int is its own hash, so the provider id is added as it is, and a null addressId adds
        // 0.
        result = 31 * result + subscriptionProviderId
        result = 31 * result + paymentProfileId.hashCode()
        result = 31 * result + (addressId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SubscriptionCreateEntity(typeId=$subscriptionTypeId, providerId=$subscriptionProviderId," +
            " paymentProfileId=$paymentProfileId, addressId=$addressId)"
    }
}
