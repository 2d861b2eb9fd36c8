package app.geofence

/**
 * A geofence enforcement as the geofence screens show it: the directions (leaving, entering) it
 * alerts on.
 */
data class GeofenceEnforcement(
    val geofenceEnforcementId: String,
    val enforcedAt: String?,
    val expiresAt: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val enforcementTypes: List<EnforcementTypes>?,
) {
    data class EnforcementTypes(
        val enforcementTypeId: Direction,
        val name: String,
    )
}
