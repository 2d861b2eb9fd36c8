/*
 * Converts a GeofenceEnforcementEntity into a GeofenceEnforcementDomain with the toDeviceModel
 * extension from app.mapper; GeofenceRepository.getEnforcements applies it to listed enforcements.
 */
package app.geofence3

import app.geofence2.GeofenceEnforcementDomain
import app.mapper.*
import app.model.GeofenceEnforcementEntity

object EnforcementMapper : Function1<GeofenceEnforcementEntity, GeofenceEnforcementDomain> {
    override fun invoke(p1: GeofenceEnforcementEntity): GeofenceEnforcementDomain {
        return p1.toDeviceModel()
    }
}
