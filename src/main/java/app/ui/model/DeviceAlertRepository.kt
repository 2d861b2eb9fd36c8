/*
 * Fetches and updates device alert settings and fetches the user's property list. Each call builds
 * a Retrofit call from DeviceAlertService, runs it through the response handler and returns a
 * Resource. Settings results are filtered and mapped to domain objects. The property list falls
 * back to a JSON cache when the device is offline. Successful online results are written to that
 * cache under the request URL.
 */
package app.ui.model

import api.dto.DeviceAlertSettingsPatchEntity
import api.dto.PropertyInvitationEntity
import app.alerts.DeviceAlertSettingsPatchDomain
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.filter
import app.util2.map
import app.util2.mapNotNull
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext

class DeviceAlertRepository(
    private val userService: DeviceAlertService,
    private val executor: ApiResponseHandler,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor,
) {

    /**
     * Sends node.include as the include query and always asks for an unpaginated list. It keeps
     * only entities accepted by HasBodyFilter, which requires a registration, and converts them
     * with SettingsMapper.
     */
    suspend fun fetchSettings(
        userId: String,
        propertyId: String,
        node: TextNodeModel.Node,
    ) = userService.getDeviceAlertSettings(userId, propertyId, node.include, false)
        .let { executor.executeSafely(it, true) }
        .filter(HasBodyFilter)
        .mapNotNull(SettingsMapper)

    suspend fun fetchWithCacheFallback(userId: String): Resource<DataListWrapper<PropertyInvitationEntity>> {
        // The call is created even when offline, because only its request URL is needed for the
        // cache key; offline, it is never executed.
        val serviceCall = userService.getProperties(userId, false)
        // The request URL serves as the cache key.
        val userId1 = serviceCall.request().url.toString()
        // Reads the flag's current value once instead of waiting for changes, so connectivity is
        // judged at the moment of the call.
        val online = networkStatusListener.networkAvailableFlow.value
        return if (!online) {
            loadFromCache(userId1)
        } else {
            serviceCall
                .let { executor.executeSafely(it, true) }
                .also {
                    // Only a SUCCESS with non-null data is cached, so an error or empty response
                    // leaves any earlier cached entry under this URL untouched.
                    if (it.status == LoadState.SUCCESS) it.data?.let { data ->
                        cacheDataSource.save(
                            data,
                            userId1,
                        )
                    }
                }
        }
    }

    /**
     * A missing row, a row with null data, or a Gson parse failure is caught by runCatching. Each
     * of these becomes an ERROR Resource carrying the exception message, and the exception is
     * logged.
     */
    private suspend fun loadFromCache(
        key: String,
    ): Resource<DataListWrapper<PropertyInvitationEntity>> {
        val cached = cacheDataSource.itemDao.findByKey(key)
        return runCatching {
            cached
                ?.data
                ?.let { json ->
                    withContext(cacheDataSource.dispatchers.io()) {
                        // The anonymous TypeToken subclass keeps the nested generic type that
                        // erasure would drop, so Gson builds PropertyInvitationEntity items rather
                        // than untyped maps.
                        val myToken = object : TypeToken<DataListWrapper<PropertyInvitationEntity>>() {}.type
                        cacheDataSource.gson.fromJson<DataListWrapper<PropertyInvitationEntity>>(
                            json,
                            myToken,
                        )
                    }
                } ?: throw IllegalStateException("No cached data for  $key")
        }.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = {
                timber.log.Timber.w(it)
                Resource(
                    LoadState.ERROR,
                    null,
                    it.message ?: "Unknown exception",
                    null,
                )
            },
        )
    }

    /**
     * Sends the patch as the PUT body and maps the echoed entity with SaveResultMapper.
     */
    suspend fun updateSettings(
        userId: String,
        propertyId: String,
        id: String,
        body: DeviceAlertSettingsPatchEntity,
    ) = userService.updateDeviceAlertSettings(userId, propertyId, id, body)
        .let { executor.executeSafely(it, true) }
        .map(SaveResultMapper)

    private object SaveResultMapper : (DeviceAlertSettingsPatchEntity?) -> DeviceAlertSettingsPatchDomain? {

        // Keeps only displayOrder and alerted, and a null response body stays null.
        override fun invoke(it: DeviceAlertSettingsPatchEntity?) =
            it?.let { DeviceAlertSettingsPatchDomain(it.displayOrder, it.alerted) }
    }
}
