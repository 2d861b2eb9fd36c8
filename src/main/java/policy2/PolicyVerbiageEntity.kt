/*
 * Gson-mapped policy text version; every field is nullable, so missing JSON keys yield null.
 */
package policy2

import com.google.gson.annotations.SerializedName

data class PolicyVerbiageEntity(
    @SerializedName("version")
    val version: Int?,
    @SerializedName("body")
    val body: String?,
    @SerializedName("implemented_at")
    val implementedAt: String?
)
