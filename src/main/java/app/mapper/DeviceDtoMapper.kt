/*
 * Maps a geofence enforcement in two steps. The entity becomes a GeofenceEnforcementDomain that
 * keeps its enforcement-type list and paging meta. That domain object then becomes a
 * GeofenceEnforcement whose types carry a Direction.
 */
package app.mapper

import app.geofence.Direction
import app.geofence.GeofenceEnforcement
import app.geofence2.GeofenceEnforcementDomain
import app.model.GeofenceEnforcementEntity
import app.model.page.DataListWrapper

fun GeofenceEnforcementEntity.toDeviceModel() = GeofenceEnforcementDomain(
    createdAt = createdAt,
    enforcedAt = enforcedAt,
    expiresAt = expiresAt,
    id = id,
    updatedAt = updatedAt,
    enforcementTypes = enforcementTypes?.data?.map {
        GeofenceEnforcementDomain.EnforcementTypes(
            id = it.id,
            name = it.name
        )
    }?.let { list ->
        DataListWrapper(list, enforcementTypes.meta)
    }
)

fun GeofenceEnforcementDomain.toDomainDevice() = GeofenceEnforcement(
    geofenceEnforcementId = id,
    enforcedAt = enforcedAt,
    expiresAt = expiresAt,
    createdAt = createdAt,
    updatedAt = updatedAt,
    enforcementTypes = enforcementTypes?.data?.map {
        GeofenceEnforcement.EnforcementTypes(
            enforcementTypeId = if (it.id == 1) Direction.OUTBOUND else Direction.INBOUND,
            name = it.name
        )
    }
)
