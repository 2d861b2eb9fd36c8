/*
 * Runs alert API calls either over the network or from a local JSON cache, depending on
 * connectivity. Each method builds a call from AlertsApi and uses its request URL as the cache
 * key. When online, it executes the call and saves successful non-null data under that key. When
 * offline, it reads the stored JSON for the same key and parses it with Gson on the IO dispatcher.
 * Offline failures are logged and returned as ERROR resources, and count and page results are then
 * mapped to an Int or AlertDomain objects.
 */
package app.alerts.cache

import com.google.gson.reflect.TypeToken
import app.alert.AlertDomain
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.entity.AlertEntity
import app.entity.CountEntity
import app.model.page.DataListWrapper
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.ResourceUtils
import coroutines.CoroutineLauncher
import logging.Logger2
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The API supplies calls, the response handler executes them, the cache source provides itemDao,
 * gson, dispatchers and save, and the monitor's flow decides which path a call takes.
 */
class AlertCacheRepository(
    private val alertsService: AlertsApi,
    private val remoteSource: ApiResponseHandler,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor,

    ) {


    /**
     * Builds the delete call for alertId. Offline, no request is sent, and SUCCESS only means that
     * a stored body for the delete URL was found and parsed as Unit.
     */
    suspend fun refreshAlert(alertId: String): Resource<Unit> {

        val call = alertsService.deleteAlert(alertId)
        // The key is the URL string alone, so the HTTP method and any request body are not part of
        // it.
        val cacheKey = call.request().url.toString()

        // The flow's current value is read once per call, so a connectivity change during the
        // request does not switch paths.
        val isOnline = networkStatusListener.networkAvailableFlow.value

        return if (isOnline) {
            val result = remoteSource.executeSafely(call, true)

            if (result.status == LoadState.SUCCESS)
                // Only SUCCESS with non-null data is written, so a failed response leaves any
                // earlier cache entry for this key in place.
                result.data?.let { cacheDataSource.save(it, cacheKey) }

            // This return leaves the function directly and yields the same resource the
            // if-expression would.
            return result
        } else {

            // Make sure we have some cached data.
            val cacheEntity = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                // A missing entry and a null data column both throw here, so the catch below turns
                // them into an ERROR resource carrying this message.
                val cachedData = cacheEntity?.data ?: throw IllegalStateException("No cached data for  $cacheKey")
                // Parsing runs on the IO dispatcher, and a null parse result is treated the same
                // as missing data.
                val data: Unit = CoroutineLauncher.withContext<Unit>(
                    cacheDataSource.dispatchers.io(),
                    { cacheDataSource.gson.fromJson(cachedData, object : TypeToken<Unit>() {}.type) })
                    ?: throw IllegalStateException("No cached data for  $cacheKey")
                Resource(LoadState.SUCCESS, data, null, null)
            } catch (e: Throwable) {
                Logger2.error(exception = e)
                // The fallback text keeps the error message non-null when the exception has none.
                Resource(LoadState.ERROR, null, e.message ?: "Unknown exception", null)
            }

        }
    }


    /**
     * Fetches the count online or from cache as CountEntity and exposes only its count field. The
     * lambda takes a nullable entity and gives null for it, so a missing entity becomes a null
     * count.
     */
    suspend fun refreshCount(): Resource<Int?> {

        val call = alertsService.getCount()
        val cacheKey = call.request().url.toString()

        val isOnline = networkStatusListener.networkAvailableFlow.value

        val data =  if (isOnline) {
            val result = remoteSource.executeSafely(call, true)

            if (result.status == LoadState.SUCCESS)
                result.data?.let { cacheDataSource.save(it, cacheKey) }

            result
        } else {

            // Make sure we have some cached data.
            val cacheEntity = cacheDataSource.itemDao.findByKey(cacheKey)
            val result = try {
                val cachedData = cacheEntity?.data ?: throw IllegalStateException("No cached data for  $cacheKey")
                val data: CountEntity = CoroutineLauncher.withContext<CountEntity>(
                    cacheDataSource.dispatchers.io(),
                    { cacheDataSource.gson.fromJson(cachedData, object : TypeToken<CountEntity>() {}.type) }) ?: throw IllegalStateException("No cached data for  $cacheKey")
                Resource(LoadState.SUCCESS, data, null, null)
            } catch (e: Throwable) {
                Logger2.error(exception = e)
                Resource<CountEntity>(LoadState.ERROR, null, e.message ?: "Unknown exception", null)
            }

           result
        }


        return ResourceUtils.map(data) { from: CountEntity? -> from?.count }
    }


    /**
     * By default it requests 25 alerts, newest-first order as chosen by ascending = false, and
     * sends theme.text along with the optional deviceId.
     */
    suspend fun loadAlertPage(theme: ThemeBase, deviceId: String?, limit: Int = 25, ascending: Boolean = false) : Resource<DataListWrapper<AlertDomain>> {

        val call = alertsService.getAlerts(limit, ascending, theme.text, deviceId)
        // Every argument goes into the request URL, so each limit, order, include and device
        // combination is cached under its own key and an offline page is found only for the exact
        // same arguments.
        val cacheKey = call.request().url.toString()

        val isOnline = networkStatusListener.networkAvailableFlow.value

        val data =  if (isOnline) {
            val result = remoteSource.executeSafely(call, true)

            if (result.status == LoadState.SUCCESS)
                result.data?.let { cacheDataSource.save(it, cacheKey) }

            result
        } else {

            // Make sure we have some cached data.
            val cacheEntity = cacheDataSource.itemDao.findByKey(cacheKey)
            val result = try {
                val cachedData = cacheEntity?.data ?: throw IllegalStateException("No cached data for  $cacheKey")
                val data: DataListWrapper<AlertEntity> = CoroutineLauncher.withContext<DataListWrapper<AlertEntity>>(
                    cacheDataSource.dispatchers.io(),
                    { cacheDataSource.gson.fromJson(cachedData, object : TypeToken<DataListWrapper<AlertEntity>>() {}.type) })
                    ?: throw IllegalStateException("No cached data for  $cacheKey")
                Resource(LoadState.SUCCESS, data, null, null)
            } catch (e: Throwable) {
                Logger2.error(exception = e)
                Resource<DataListWrapper<AlertEntity>>(LoadState.ERROR, null, e.message ?: "Unknown exception", null)
            }

            result
        }


        // Each AlertEntity becomes an AlertDomain. Both timestamps are parsed with Joda's ISO
        // parser, which throws on malformed text outside the try above, and are shifted to the
        // device's default zone, which changes the displayed zone but keeps the instant.
        return ResourceUtils.mapNotNull(data) { from: AlertEntity ->
            AlertDomain(
                createdAt = DateTime.parse(from.createdAt).withZone(DateTimeZone.getDefault()),
                deviceId = from.deviceId,
                id = from.id,
                message = AlertDomain.Message(html = from.message.html, raw = from.message.raw, title = from.message.title),
                target = from.target,
                updatedAt = DateTime.parse(from.updatedAt).withZone(DateTimeZone.getDefault()),
                wasRead = from.wasRead,
                notificationType = from.notificationType?.let { AlertDomain.NotificationType(description = it.description, name = it.name, slug = it.slug, allowTopic = it.allowTopic) },
                priorityLevel = from.priorityLevel?.let {
                    // Priority level, notification type and type are copied field by field. A null
                    // source object stays null rather than becoming an empty value.
                    AlertDomain.PriorityLevel(
                        description = it.description,
                        precedence = it.precedence,
                        icon = it.icon,
                        name = it.name,
                        slug = it.slug,
                    )
                },
                type = from.type?.let { AlertDomain.Type(description = it.description, icon = it.icon, name = it.name, slug = it.slug) })
        }
    }


    /**
     * Sends setAlertRead with true for alertId and follows the same online/offline path as
     * refreshAlert. An offline SUCCESS only reflects a cached body for this exact URL.
     */
    suspend fun acknowledgeAlert(alertId: String): Resource<Unit> {

        val call = alertsService.setAlertRead(alertId, true)
        val cacheKey = call.request().url.toString()

        val isOnline = networkStatusListener.networkAvailableFlow.value

        return if (isOnline) {
            val result = remoteSource.executeSafely(call, true)

            if (result.status == LoadState.SUCCESS)
                result.data?.let { cacheDataSource.save(it, cacheKey) }

            return result
        } else {

            // Make sure we have some cached data.
            val cacheEntity = cacheDataSource.itemDao.findByKey(cacheKey)
            try {
                val cachedData = cacheEntity?.data ?: throw IllegalStateException("No cached data for  $cacheKey")
                val data: Unit = CoroutineLauncher.withContext<Unit>(
                    cacheDataSource.dispatchers.io(),
                    { cacheDataSource.gson.fromJson(cachedData, object : TypeToken<Unit>() {}.type) })
                    ?: throw IllegalStateException("No cached data for  $cacheKey")
                // The parsed Unit is wrapped as SUCCESS with no message.
                Resource(LoadState.SUCCESS, data, null, null)
            } catch (e: Throwable) {
                Logger2.error(exception = e)
                // Any Throwable from the lookup or the parse, including the missing-data case,
                // ends here instead of propagating.
                Resource(LoadState.ERROR, null, e.message ?: "Unknown exception", null)
            }

        }
    }
}
