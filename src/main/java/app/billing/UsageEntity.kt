/*
 * Gson maps a usage period with raw string bounds, where the end may be null, and named buckets
 * that each hold a Float total.
 */
package app.billing

import com.google.gson.annotations.SerializedName

data class UsageEntity(
    @SerializedName("starts_at") val startsAt: String,
    @SerializedName("ends_at") val endsAt: String?,
    @SerializedName("usages") val usages: List<Bucket>
) {
    data class Bucket(
        @SerializedName("bucket") val bucket: String,
        @SerializedName("total") val total: Float
    )
}
