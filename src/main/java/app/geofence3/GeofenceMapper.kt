package app.geofence3

import app.geofence2.GeofenceDomain
import app.mapper.TripDtoMapper
import app.model.GeofenceEntity

/**
 * Takes a non-null parameter; getGeofences uses it to convert each listed geofence.
 */
object GeofenceMapper : Function1<GeofenceEntity, GeofenceDomain> {
    override fun invoke(p1: GeofenceEntity): GeofenceDomain {
        return TripDtoMapper.toRouteModel(entity = p1)
    }
}
