/*
 * Four methods share one pattern: build a call from propertyService, take that call's request url
 * as the cache key, then branch on the network monitor. While offline, the JSON stored under that
 * key is parsed with Gson and wrapped in a Resource. Otherwise the call runs through
 * pageFetcher.executeSafely, and a successful non-null body is saved under the same key before it
 * is returned. The list and single-item loaders also convert entities to domain objects with
 * toNullableProfile on both paths.
 */
package app.remote

import api.dto.AddUserRequestEntity
import api.dto.PropertyInvitationEntity
import api.dto.PropertyInvitationPostEntity
import app.alerts.PropertyInvitationDomain
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import logging.Logger2
import mapper.toNullableProfile
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.map
import app.util2.mapNotNull

/**
 * Repository that loads property users from the network and caches the responses.
 * When the network is unavailable, the cached response for the request url is returned instead.
 */
class PageRepository(
    private val propertyService: PropertyApi,
    private val pageFetcher: ApiResponseHandler,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor
)  {



    /**
     * Creating the addUsers call here only supplies the url used as the cache key; the call is
     * executed only on the network path, at executeSafely.
     */
    suspend fun fetchPage(key: String, request: AddUserRequestEntity): Resource<PropertyInvitationEntity> {
        val networkCall = propertyService.addUsers(key, request)
        // The url string is the cache key, so requests whose urls differ get separate entries, and
        // the save below writes the entry that this offline branch later reads.
        val cacheKey = networkCall.request().url.toString()

        // Only a value equal to false takes the offline path; any other value goes to the network.
        if (networkStatusListener.networkAvailableFlow.value == false) {
            // The lookup itself is not wrapped; only reading and parsing the cached entry is
            val c = cacheDataSource.itemDao.findByKey(cacheKey)
            val cacheResult = runCatching {
                // A missing row and a row with null data both give null, which the elvis below
                // turns into an IllegalStateException, so both end as an ERROR resource.
                val cached = if (c?.data == null) {
                    null
                } else {
                    // Parsing runs on the io dispatcher supplied by cacheDataSource rather than in
                    // the caller's context.
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<PropertyInvitationEntity?>(c.data, object : TypeToken<PropertyInvitationEntity?>() {}.type)
                    }
                }
                cached ?: throw IllegalStateException("No cached data for  " + cacheKey)
            }
            // Any failure here, whether there is no entry or Gson cannot parse it, is logged
            // before it becomes the error resource.
            cacheResult.exceptionOrNull()?.let { Logger2.e(it) }
            return if (cacheResult.isSuccess) {
                Resource(LoadState.SUCCESS, cacheResult.getOrThrow(), null, null)
            } else {
                // The exception's message, such as the no-cached-data text with the url, becomes
                // the error message; a throwable without a message falls back to Unknown
                // exception.
                Resource(LoadState.ERROR, null, cacheResult.exceptionOrNull()?.message ?: "Unknown exception", null)
            }
        }

        val resource = pageFetcher.executeSafely(call = networkCall, expectBody = true)
        // Only successful results with a body are cached, so an error or an empty response never
        // replaces an earlier entry.
        if (resource.status == LoadState.SUCCESS && resource.data != null){
            cacheDataSource.save(resource.data, cacheKey)
        }
        return resource
    }

    /**
     * Follows the same flow as fetchPage, with deleteUserFromProperty as the call and Unit as the
     * cached type; offline, it still needs a non-null parsed value for its key, or it returns
     * ERROR.
     */
    suspend fun storePage(key: String, id: String): Resource<Unit> {
        val networkCall = propertyService.deleteUserFromProperty(key, id)
        val cacheKey = networkCall.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value == false) {
            val c = cacheDataSource.itemDao.findByKey(cacheKey)
            val cacheResult = runCatching {
                val cached = if (c?.data == null) {
                    null
                } else {
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<Unit?>(c.data, object : TypeToken<Unit?>() {}.type)
                    }
                }
                cached ?: throw IllegalStateException("No cached data for  " + cacheKey)
            }
            cacheResult.exceptionOrNull()?.let { Logger2.e(it) }
            return if (cacheResult.isSuccess) {
                Resource(LoadState.SUCCESS, cacheResult.getOrThrow(), null, null)
            } else {
                Resource(LoadState.ERROR, null, cacheResult.exceptionOrNull()?.message ?: "Unknown exception", null)
            }
        }

        val resource = pageFetcher.executeSafely(call = networkCall, expectBody = true)
        if (resource.status == LoadState.SUCCESS && resource.data != null){
            cacheDataSource.save(resource.data, cacheKey)
        }
        return resource
    }

    /**
     * The cache stores the raw DataListWrapper of entities; conversion to domain objects happens
     * only after reading or fetching.
     */
    suspend fun loadPageList(key: String, page:Int): Resource<DataListWrapper<PropertyInvitationDomain>> {

        val networkCall = propertyService.getPropertyUsers(key, page)
        val cacheKey = networkCall.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value == false) {
            val c = cacheDataSource.itemDao.findByKey(cacheKey)
            val cacheResult = runCatching {
                val cached = if (c?.data == null) {
                    null
                } else {
                    withContext(cacheDataSource.dispatchers.io()) {
                        // The TypeToken carries the generic element type, so Gson rebuilds the
                        // wrapper with PropertyInvitationEntity elements instead of untyped maps.
                        cacheDataSource.gson.fromJson<DataListWrapper<PropertyInvitationEntity>?>(c.data, object : TypeToken<DataListWrapper<PropertyInvitationEntity>?>() {}.type)
                    }
                }
                cached ?: throw IllegalStateException("No cached data for  " + cacheKey)
            }
            cacheResult.exceptionOrNull()?.let { Logger2.e(it) }
            val cache: Resource<DataListWrapper<PropertyInvitationEntity>> = if (cacheResult.isSuccess) {
                Resource(LoadState.SUCCESS, cacheResult.getOrThrow(), null, null)
            } else {
                Resource(LoadState.ERROR, null, cacheResult.exceptionOrNull()?.message ?: "Unknown exception", null)
            }
            // The cached resource goes through the same mapNotNull conversion as the network
            // result, so both branches return the same domain shape.
            return cache.mapNotNull {
                it.toNullableProfile()
            }
        }

        val resource = pageFetcher.executeSafely(call = networkCall, expectBody = true)
        if (resource.status == LoadState.SUCCESS && resource.data != null){
            // The entity wrapper is stored, not the mapped domain list, which matches the type
            // parsed in the offline branch.
            cacheDataSource.save(resource.data, cacheKey)
        }
        return resource.mapNotNull {
            it.toNullableProfile()
        }
    }


    /**
     * The return type allows a null domain value; the conversions below use a safe call, so a null
     * entity yields null without calling toNullableProfile.
     */
    suspend fun loadPageData(key: String, source: String, p: PropertyInvitationPostEntity): Resource<PropertyInvitationDomain?> {
        val networkCall = propertyService.updateUserInProperty(key, source, p)
        val cacheKey = networkCall.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value == false) {
            val c = cacheDataSource.itemDao.findByKey(cacheKey)
            val cacheResult = runCatching {
                val cached = if (c?.data == null) {
                    null
                } else {
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<PropertyInvitationEntity?>(c.data, object : TypeToken<PropertyInvitationEntity?>() {}.type)
                    }
                }
                cached ?: throw IllegalStateException("No cached data for  " + cacheKey)
            }
            cacheResult.exceptionOrNull()?.let { Logger2.e(it) }
            val cache: Resource<PropertyInvitationEntity?> = if (cacheResult.isSuccess) {
                Resource(LoadState.SUCCESS, cacheResult.getOrThrow(), null, null)
            } else {
                Resource(LoadState.ERROR, null, cacheResult.exceptionOrNull()?.message ?: "Unknown exception", null)
            }
            return cache.map {
                it?.toNullableProfile()
            }
        }

        val resource = pageFetcher.executeSafely(call = networkCall, expectBody = true)
        if (resource.status == LoadState.SUCCESS && resource.data != null){
            cacheDataSource.save(resource.data, cacheKey)
        }
        // The lambda's parameter is declared nullable, so a null entity can reach the safe call.
        return resource.map { it: PropertyInvitationEntity? ->
            it?.toNullableProfile()
        }
    }
}
