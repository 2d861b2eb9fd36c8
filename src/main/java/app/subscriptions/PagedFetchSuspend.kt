/*
 * Rebuilds a list wrapper of usage entities from a cached network entry's stored JSON, using the
 * API client's Gson instance.
 */
package app.subscriptions

import app.auth3.ApiClient
import app.billing.UsageEntity
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken

class PagedFetchSuspend constructor(
    private val apiClient: ApiClient,
    private val requestInfo: NetworkCacheEntity
) {

    /**
     * Captures the full generic type at runtime so Gson deserializes list items as UsageEntity.
     */
    class PagedResultTypeToken : TypeToken<DataListWrapper<UsageEntity>>()

    // Deserializes the cached response body.
    suspend fun fetch(): DataListWrapper<UsageEntity>? {
        return apiClient.gson.fromJson(requestInfo.data, PagedResultTypeToken().type)
    }
}
