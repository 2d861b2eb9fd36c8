package app.auth3

import app.cache.ItemDao
import app.cache.NetworkCacheEntity
import app.di4.SettingsProvider
import app.dashboard.ParseDashboardJson
import response.ResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Local cache of network responses: each response is kept as JSON in the network_cache table under
 * its request key, so a screen can show the last answer while offline.
 */
class ApiClient(
    val itemDao: ItemDao,
    val gson: Gson,
    val scope: CoroutineScope,
    val dispatchers: SettingsProvider
) {
    /** Stores [data] as JSON under [key], replacing the older answer; runs on the app scope. */
    fun save(data: Any?, key: String) {
        val json = gson.toJson(data)
        scope.launch { itemDao.insert(NetworkCacheEntity(key, System.currentTimeMillis(), json)) }
    }

    /** Reads a cached row back as [T]. */
    inline fun <reified T> fromCache(entity: NetworkCacheEntity): T =
        gson.fromJson(entity.data, object : TypeToken<T>() {}.type)

    /** Reads a cached Starlink status (as the dashboard saves it) back. */
    fun parseShadow(entity: NetworkCacheEntity): ResponseData = ParseDashboardJson(this, entity)()

    /** Drops every cached answer, as when the user signs out. */
    fun clearClients() {
        scope.launch { itemDao.deleteAll() }
    }
}
