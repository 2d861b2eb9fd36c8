/*
 * Gson-mapped form of a policy acceptance with mutable fields. SerializedName maps the snake_case
 * keys accepted_at and implemented_at onto camelCase properties.
 */
package policy.entity

import com.google.gson.annotations.SerializedName

/**
 * Mirrors PolicyAcceptanceDomain field for field in name and type, and differs only in using var
 * instead of val.
 */
data class PolicyAcceptanceEntity(
    @SerializedName("id") var id: String?,
    @SerializedName("accepted") var accepted: Boolean,
    @SerializedName("accepted_at") var acceptedAt: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("implemented_at") var implementedAt: String?,
    @SerializedName("version") var version: Long?,
    @SerializedName("body") var body: String?,
)
