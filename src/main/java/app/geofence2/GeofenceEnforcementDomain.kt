/*
 * Immutable enforcement record: an id, four nullable timestamps kept as plain strings, and an
 * optional wrapped list of id-and-name enforcement types.
 */
package app.geofence2

import app.model.page.DataListWrapper

data class GeofenceEnforcementDomain(
    val id: String,
    val enforcedAt: String?,
    val expiresAt: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val enforcementTypes: DataListWrapper<EnforcementTypes>?,
) {
    data class EnforcementTypes(
        val id: Int,
        val name: String,
    )
}
