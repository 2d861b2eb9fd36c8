/*
 * Gson model for a geofence enforcement record. Its timestamps stay as the raw strings received,
 * and its enforcement types arrive inside a DataListWrapper of id and name pairs.
 */
package app.model

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class GeofenceEnforcementEntity(
    @SerializedName("id") val id: String,
    @SerializedName("enforced_at") val enforcedAt: String?,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("enforcement_types") val enforcementTypes: DataListWrapper<EnforcementTypes>?
) {
    data class EnforcementTypes(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String
    )
}
