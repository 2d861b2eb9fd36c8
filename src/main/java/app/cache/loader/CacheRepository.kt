/*
 * Wraps five notification API calls in one network-or-cache pattern. Each method builds a request
 * from notifyService and uses its URL as the cache key, then checks networkAvailableFlow once.
 * Online, the request goes through remoteFetcher.executeSafely, and a successful result with
 * non-null data is saved under that key in cacheDataSource. Offline, the stored entry for the same
 * key is parsed with Gson on the IO dispatcher. A missing entry and a parse failure both end as a
 * logged ERROR Resource.
 */
package app.cache.loader

import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.inbox.NorlaTorEntity as NorlaTorEntry
import app.mapping3.toNorlaTorDomain
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken
import inbox.NorlaTorDomain
import kotlinx.coroutines.withContext
import logging.Logger2
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.mapNotNull

// Each call goes to the network when it is available and caches the result;
// offline it reads the last cached response instead.
class CacheRepository(
    private val notifyService: NotificationApi,
    private val remoteFetcher: ApiResponseHandler,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor     // observes network availability
) {

    /**
     * Offline, no delete request is sent; the method only parses whatever is cached for the delete
     * request's URL.
     */
    suspend fun fetchPage(key: String): Resource<Unit> {
        // The call object is created in both branches, but offline only its URL is used, to find
        // the cache entry.
        val request = notifyService.deleteNotification(key)
        // The full URL is the key, so requests that differ in any path or query argument get
        // separate cache entries.
        val cacheKey = request.request().url.toString()
        // The flow's current value is read once, so a network change during the call does not
        // switch branches.
        return if (networkStatusListener.networkAvailableFlow.value) {
            // The result is returned as is, whether it succeeded or failed; only a SUCCESS with
            // non-null data overwrites the cache, so a failed call leaves the previous entry in
            // place.
            remoteFetcher.executeSafely(request, true)
                .also { result ->
                    if (result.status == LoadState.SUCCESS) {
                        result.data?.let { cacheDataSource.save(it, cacheKey) }
                    }
                }
        } else {
            // This lookup sits outside the try, so an exception from findByKey is not turned into
            // an ERROR Resource.
            val cachedEntry = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val rawCache = cachedEntry?.data
                val parsed = rawCache?.let {
                    val type = object : TypeToken<Unit>() {}.type
                    // Gson parsing of the stored text runs on the IO dispatcher, not the caller's
                    // context.
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<Unit>(it, type)
                    }
                }
                // A null here covers both cases: no row for the key and a row whose data is null.
                if (parsed != null) {
                    Resource(LoadState.SUCCESS, parsed, null, null)
                } else {
                    // The exception is thrown only to be caught just below, so the missing-cache
                    // case shares the logging and ERROR result.
                    throw IllegalStateException("No cached data for  $cacheKey")
                }
            } catch (err: Throwable) {
                Logger2.instance.log(err)
                // Falls back to a fixed message when the exception carries none.
                Resource(LoadState.ERROR, null, err.message ?: "Unknown exception", null)
            }
        }
    }

    /**
     * Same online/offline flow as fetchPage, keyed by the unread-count URL and parsed as
     * NotifyCount.
     */
    suspend fun fetchLatest(): Resource<NorlaTorEntry.NotifyCount> {
        val request = notifyService.getUnreadCount()
        val cacheKey = request.request().url.toString()
        return if (networkStatusListener.networkAvailableFlow.value) {
            remoteFetcher.executeSafely(request, true)
                .also { result ->
                    if (result.status == LoadState.SUCCESS) {
                        result.data?.let { cacheDataSource.save(it, cacheKey) }
                    }
                }
        } else {
            val cachedEntry = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val rawCache = cachedEntry?.data
                val parsed = rawCache?.let {
                    val type = object : TypeToken<NorlaTorEntry.NotifyCount>() {}.type
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<NorlaTorEntry.NotifyCount>(it, type)
                    }
                }
                if (parsed != null) {
                    Resource(LoadState.SUCCESS, parsed, null, null)
                } else {
                    throw IllegalStateException("No cached data for  $cacheKey")
                }
            } catch (err: Throwable) {
                Logger2.instance.log(err)
                Resource(LoadState.ERROR, null, err.message ?: "Unknown exception", null)
            }
        }
    }

    /**
     * Both branches yield raw DataListWrapper<NorlaTorEntry>, and the conversion to domain
     * happens once at the end.
     */
    suspend fun fetchByIndex(index: Int): Resource<DataListWrapper<NorlaTorDomain>> {
        val request = notifyService.listNotifications(index)
        val cacheKey = request.request().url.toString()
        // The result is kept in a value instead of being returned, so the domain conversion below
        // applies to both the network and the cache branch.
        val fetchedResult = if (networkStatusListener.networkAvailableFlow.value) {
            remoteFetcher.executeSafely(request, true)
                .also { result ->
                    if (result.status == LoadState.SUCCESS) {
                        result.data?.let { cacheDataSource.save(it, cacheKey) }
                    }
                }
        } else {
            val cachedEntry = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val rawCache = cachedEntry?.data
                val parsed = rawCache?.let {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // DataListWrapper<NorlaTorEntry>, which Gson needs because Kotlin erases type
                    // arguments at runtime.
                    val type = object : TypeToken<DataListWrapper<NorlaTorEntry>>() {}.type
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<DataListWrapper<NorlaTorEntry>>(it, type)
                    }
                }
                if (parsed != null) {
                    Resource(LoadState.SUCCESS, parsed, null, null)
                } else {
                    throw IllegalStateException("No cached data for  $cacheKey")
                }
            } catch (err: Throwable) {
                Logger2.instance.log(err)
                Resource(LoadState.ERROR, null, err.message ?: "Unknown exception", null)
            }
        }
        // The cache always holds the raw wrapper, not domain objects, so this conversion runs
        // again on every read, online or offline.
        return fetchedResult.mapNotNull { it.toNorlaTorDomain() }
    }

    /**
     * Caches each notification under its own URL, so offline only items fetched earlier can be
     * returned.
     */
    suspend fun fetchItem(key: String): Resource<NorlaTorEntry> {
        val request = notifyService.getNotification(key)
        val cacheKey = request.request().url.toString()
        return if (networkStatusListener.networkAvailableFlow.value) {
            remoteFetcher.executeSafely(request, true)
                .also { result ->
                    if (result.status == LoadState.SUCCESS) {
                        result.data?.let { cacheDataSource.save(it, cacheKey) }
                    }
                }
        } else {
            val cachedEntry = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val rawCache = cachedEntry?.data
                val parsed = rawCache?.let {
                    val type = object : TypeToken<NorlaTorEntry>() {}.type
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<NorlaTorEntry>(it, type)
                    }
                }
                if (parsed != null) {
                    Resource(LoadState.SUCCESS, parsed, null, null)
                } else {
                    throw IllegalStateException("No cached data for  $cacheKey")
                }
            } catch (err: Throwable) {
                Logger2.instance.log(err)
                Resource(LoadState.ERROR, null, err.message ?: "Unknown exception", null)
            }
        }
    }

    suspend fun fetchWithOptions(
        key: String, mode: NorlaTorEntry.WasRead
    ): Resource<NorlaTorEntry> {
        // convert boolean to API flag (0 or 1)
        val apiFlag = if (mode.wasRead) 1 else 0
        // Offline, the update is not sent; the method returns whatever entry was cached for this
        // exact request URL.
        val request = notifyService.updateNotification(key, apiFlag)
        val cacheKey = request.request().url.toString()
        return if (networkStatusListener.networkAvailableFlow.value) {
            remoteFetcher.executeSafely(request, true)
                .also { result ->
                    if (result.status == LoadState.SUCCESS) {
                        result.data?.let { cacheDataSource.save(it, cacheKey) }
                    }
                }
        } else {
            val cachedEntry = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val rawCache = cachedEntry?.data
                val parsed = rawCache?.let {
                    val type = object : TypeToken<NorlaTorEntry>() {}.type
                    withContext(cacheDataSource.dispatchers.io()) {
                        cacheDataSource.gson.fromJson<NorlaTorEntry>(it, type)
                    }
                }
                if (parsed != null) {
                    Resource(LoadState.SUCCESS, parsed, null, null)
                } else {
                    throw IllegalStateException("No cached data for  $cacheKey")
                }
            } catch (err: Throwable) {
                Logger2.instance.log(err)
                Resource(LoadState.ERROR, null, err.message ?: "Unknown exception", null)
            }
        }
    }

}
