package policy2

import com.google.gson.annotations.SerializedName

/**
 * Detailed Policy information
 */
data class PolicyDetailsEntity(
    @SerializedName("name")
    val name: String?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("track_acceptance")
    val trackAcceptance: Boolean,
    @SerializedName("implemented_at")
    val implementedAt: String?,
    @SerializedName("current")
    val current: PolicyVerbiageEntity?
)
