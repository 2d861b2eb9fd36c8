/*
 * Reads and updates one custom attribute, choosing between the network and a local cache by the
 * current value of the network-availability flow. Online, the Retrofit call goes through the
 * response handler, and a successful body is saved under the request URL. Offline, the same URL is
 * looked up in the item DAO and its stored JSON is parsed back. Both methods return a Resource
 * instead of throwing.
 */
package userattributes

import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.attribute.CustomAttributeEntity
import app.cache.NetworkCacheEntity as ItemEntity
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import logging.Logger2
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource

class CustomAttributesRepository(
    val customAttributesService: CustomAttributesService,
    val cacheRepository: ApiResponseHandler,
    private val networkCacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor
) {

    /**
     * Fetches custom attribute by key
     *
     * @param key The custom attributes key
     * @return [Resource] containing the [CustomAttributeEntity].
     */
    suspend fun fetchAttribute(key: String): Resource<CustomAttributeEntity> {
        // Only the call's request URL is read before the path is chosen; the call is handed on for
        // execution only in the online branch.
        val call = customAttributesService.searchAttribute(key = key)

        // The request URL is used as the cache key
        val cacheKey = call.request().url.toString()
        // The flow's current value is read once, so a connectivity change during the request does
        // not switch paths.
        return if (networkStatusListener.networkAvailableFlow.value) {
            val networkAttrsResponse = cacheRepository.executeSafely(call, true)
            // Only a SUCCESS response with a non-null body is cached, so a failed request leaves
            // any earlier entry for this URL in place.
            if (networkAttrsResponse.status == LoadState.SUCCESS) {
                networkAttrsResponse.data?.let {
                    networkCacheDataSource.save(it, cacheKey)
                }
            }
            return networkAttrsResponse
        } else {
            val dbItem: ItemEntity? = networkCacheDataSource.itemDao.findByKey(cacheKey)
            try {
                // A missing row and a row with null data both reach the catch block and end as
                // ERROR.
                val data = dbItem?.data ?: throw IllegalStateException("No cached data for  $cacheKey")
                // Parsing runs on the data source's IO dispatcher, and the TypeToken gives Gson
                // the target type.
                val customAttributeEntity = withContext(networkCacheDataSource.dispatchers.io()) {
                    networkCacheDataSource.gson.fromJson<CustomAttributeEntity>(
                        data,
                        object : TypeToken<CustomAttributeEntity>() {}.type
                    )
                } ?: throw IllegalStateException("No cached data for  $cacheKey")
                Resource(LoadState.SUCCESS, customAttributeEntity, null, null)
            } catch (e: Throwable) {
                // Any failure, including malformed JSON, is logged and returned as an ERROR
                // Resource, with a fallback message when the exception has none.
                Logger2.Companion.logError(e)
                Resource(LoadState.ERROR, null, e.message ?: "Unknown exception", null)
            }
        }
    }

    /**
     * update custom attribute
     *
     * @param key The custom attriburtes key
     * @param value The custom attriburtes value
     * @return [Resource] containing the [CustomAttributeEntity].
     */
    suspend fun updateAttribute(key: String, value: String): Resource<CustomAttributeEntity> {
        val call = customAttributesService.updateAttributeById(id = key, value = value)

        // The request URL is used as the cache key
        val cacheKey = call.request().url.toString()
        return if (networkStatusListener.networkAvailableFlow.value) {
            val networkAttrsResponse = cacheRepository.executeSafely(call, true)
            if (networkAttrsResponse.status == LoadState.SUCCESS) {
                networkAttrsResponse.data?.let {
                    networkCacheDataSource.save(it, cacheKey)
                }
            }
            networkAttrsResponse
        } else {
            val dbItem: ItemEntity? = networkCacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val data = dbItem?.data ?: throw IllegalStateException("No cached data for  $cacheKey")
                val customAttributeEntity = withContext(networkCacheDataSource.dispatchers.io()) {
                    networkCacheDataSource.gson.fromJson<CustomAttributeEntity>(
                        data,
                        object : TypeToken<CustomAttributeEntity>() {}.type
                    )
                } ?: throw IllegalStateException("No cached data for  $cacheKey")
                Resource(LoadState.SUCCESS, customAttributeEntity, null, null)
            } catch (e: Throwable) {
                Logger2.Companion.logError(e)
                Resource(LoadState.ERROR, null, e.message ?: "Unknown exception", null)
            }
        }
    }
}
