/*
 * Maps a GeofenceEntity to a GeofenceDomain through TripDtoMapper.toRouteModel;
 * GeofenceRepository.getDeviceGeofences applies it to device geofence lists.
 */
package app.geofence3

import app.geofence2.GeofenceDomain
import app.mapper.TripDtoMapper
import app.model.GeofenceEntity

object DeviceGeofenceMapper : Function1<GeofenceEntity, GeofenceDomain> {
    override fun invoke(p1: GeofenceEntity): GeofenceDomain {
        return TripDtoMapper.toRouteModel(p1)
    }
}
