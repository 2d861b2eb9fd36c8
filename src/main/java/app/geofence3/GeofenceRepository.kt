/*
 * Wraps GeofenceApi calls for the geofence screens. Each suspend method builds a Retrofit Call,
 * hands it to ApiResponseHandler.executeSafely with true, then converts the Resource's entity
 * payload into domain models. Single-item results use map with the nested mappers, which return
 * null for a null entity. List results use mapNotNull with the element mappers defined in this
 * package. Every list request is sent with paginated false, and where an include string is sent it
 * comes from ApiSearchTask.text.
 */
package app.geofence3

import app.auth3.ApiResponseHandler
import app.geofence2.GeofenceDomain
import app.geofence2.GeofenceEnforcementDomain
import app.mapper.*
import app.mapper.TripDtoMapper
import app.model.GeofenceEnforcementEntity
import app.model.GeofenceEntity
import app.model.GeofencePostEntity
import app.model.page.DataListWrapper
import app.util2.Resource
import app.util2.map
import app.util2.mapNotNull

class GeofenceRepository(val geofenceService: GeofenceApi, val requestExecutor: ApiResponseHandler) {

    /** The service and the executor under the names the geofence view-model tasks reach them by. */
    val api get() = geofenceService
    val callExecutor get() = requestExecutor

    suspend fun createGeofence(geofence: GeofencePostEntity): Resource<GeofenceDomain?> {
        return requestExecutor
            .executeSafely(geofenceService.createGeofence(geofence), true)
            .map(GeofenceResultMapper)
    }

    /**
     * The type id is passed positionally after the named arguments, which Kotlin accepts because
     * it fills the last parameter. The returned enforcement goes through EnforcementResultMapper.
     */
    suspend fun deleteEnforcementType(geofenceId: String, enforcementId: String, enforcementTypeId: Int): Resource<GeofenceEnforcementDomain?> {
        return requestExecutor
            .executeSafely(geofenceService.deleteEnforcementType(geofenceId = geofenceId, enforcementId = enforcementId, enforcementTypeId), true)
            .map(EnforcementResultMapper)
    }

    /**
     * GeofenceListMapper does the same work as GeofenceResultMapper and GeofenceDetailMapper: all
     * three call TripDtoMapper.toRouteModel on a non-null entity.
     */
    suspend fun updateGeofence(geofenceId: String, geofence: GeofencePostEntity): Resource<GeofenceDomain?> {
        return requestExecutor
            .executeSafely(geofenceService.updateGeofence(geofenceId = geofenceId, geofence), true)
            .map(GeofenceListMapper)
    }

    /**
     * search.text becomes the include query value, e.g. "types" requests
     * geofences/{id}/enforcements?include=types&paginated=false.
     */
    suspend fun getEnforcements(geofenceId: String, search: ApiSearchTask): Resource<DataListWrapper<GeofenceEnforcementDomain>> {
        return requestExecutor
            .executeSafely(geofenceService.getEnforcements(geofenceId, search.text, false), true)
            .mapNotNull(EnforcementMapper)
    }

    suspend fun getGeofence(geofenceId: String, search: ApiSearchTask): Resource<GeofenceDomain?> {
        return requestExecutor
            .executeSafely(geofenceService.getGeofence(geofenceId, search.text), true)
            .map(GeofenceDetailMapper)
    }

    suspend fun getGeofences(search: ApiSearchTask): Resource<DataListWrapper<GeofenceDomain>> {
        return requestExecutor
            .executeSafely(geofenceService.getGeofences(search.text, false), true)
            .mapNotNull(GeofenceMapper)
    }

    /**
     * Unlike the other list requests, this sends no include string, so the search text does not
     * affect it.
     */
    suspend fun getDeviceGeofences(deviceIdentifier: String): Resource<DataListWrapper<GeofenceDomain>> {
        return requestExecutor
            .executeSafely(geofenceService.getDeviceGeofences(deviceIdentifier, false), true)
            .mapNotNull(DeviceGeofenceMapper)
    }

    /**
     * Takes and returns nullable types so it fits a Resource whose payload is GeofenceEntity?; a
     * null entity becomes a null domain value without calling toRouteModel.
     */
    object GeofenceResultMapper : Function1<GeofenceEntity?, GeofenceDomain?> {
        override fun invoke(p1: GeofenceEntity?): GeofenceDomain? {
            return p1?.let { TripDtoMapper.toRouteModel(entity = it) }
        }
    }

    /**
     * Same null handling as GeofenceResultMapper, but it converts through toDeviceModel.
     */
    object EnforcementResultMapper : Function1<GeofenceEnforcementEntity?, GeofenceEnforcementDomain?> {
        override fun invoke(p1: GeofenceEnforcementEntity?): GeofenceEnforcementDomain? {
            return p1?.let { it.toDeviceModel() }
        }
    }

    object GeofenceListMapper : Function1<GeofenceEntity?, GeofenceDomain?> {
        override fun invoke(p1: GeofenceEntity?): GeofenceDomain? {
            return p1?.let { TripDtoMapper.toRouteModel(entity = it) }
        }
    }

    object GeofenceDetailMapper : Function1<GeofenceEntity?, GeofenceDomain?> {
        override fun invoke(p1: GeofenceEntity?): GeofenceDomain? {
            return p1?.let { TripDtoMapper.toRouteModel(entity = it) }
        }
    }
}
